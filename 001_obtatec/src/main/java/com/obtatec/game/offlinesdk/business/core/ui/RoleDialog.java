/*
 * Dialog where the user checks and submits server, role name and role id for the record given by
 * mId. On create it finds the three edit fields and requests the current values from the
 * server-info endpoint on a ThreadPoolUtil task. A successful response is parsed through
 * GameSdkApplication's post and filled in only if the dialog is still showing. The OK button posts
 * the edited values with the id to the submit endpoint: success dismisses the dialog, and failure
 * shows a toast.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.DataRequester;
import com.obtatec.gameservice.ui.GameDialog;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleDialog extends GameDialog {

    private EditText mServerText;
    private EditText mRoleNameText;
    private EditText mRoleIdText;
    /**
     * Sent as "id" in both the fetch and the submit request.
     */
    private int mId;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * setPositiveButton receives it.
     */
    private DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            submitRoleInfo();
        }
    };

    public RoleDialog(Context context, int id) {
        super(context);
        mId = id;
        setTitle(Utils.getString(GameSdkR.string.zzz_role));
        setContentView(GameSdkR.layout.zzz_role_info_submit_dialog);
        setPositiveButton(Utils.getString(GameSdkR.string.zzz_ok), submitListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
        initViews();
    }

    private void initDialog() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(mId));
        ThreadPoolUtil.post(new DataRequester() {
            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData("http://game-api.example/api/Sdk_Consumerank/getServerInfo", map);
            }
            @Override
            protected void onRequestSuccess(final String data) {
                // Parsing and filling the EditTexts is handed to GameSdkApplication's post instead
                // of running in the request callback.
                GameSdkApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        parseResult(data);
                    }
                });
            }
            @Override
            protected void onRequestFailed(String data) {
            }
            @Override
            protected void onFinish() {
            }
        });
    }

    // EXP: 解析服务器信息；设置控件默认显示
    private void parseResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // The response needs a "data" object with all three string keys. Bad JSON or any
            // missing key throws JSONException, which is printed and leaves the fields unchanged.
            JSONObject data = object.getJSONObject("data");
            String serverInfo = data.getString("serverInfo");
            String roleName = data.getString("roleName");
            String roleId = data.getString("roleId");
            initEditTextContent(serverInfo, roleName, roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // EXP: 异步结果的处理, 使界面刷新
    private void initEditTextContent(String serverInfo, String roleName, String roleId) {
        // The response may arrive after the dialog's context became invalid or the dialog closed;
        // its values are then dropped.
        if (isContextInvalid()) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        mServerText.setText(serverInfo);
        // Puts the cursor after the filled server text.
        mServerText.setSelection(mServerText.getText().length());

        mRoleNameText.setText(roleName);

        mRoleIdText.setText(roleId);
    }

    private void initViews() {
        mServerText = (EditText) findViewById(GameSdkR.id.server);
        mRoleNameText = (EditText) findViewById(GameSdkR.id.role_name);
        mRoleIdText = (EditText) findViewById(GameSdkR.id.role_id);
    }

    private void submitRoleInfo() {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(mId));
        // Values are sent exactly as typed, so an empty field is sent as an empty string.
        params.put("serverInfo", mServerText.getText().toString());
        params.put("roleName", mRoleNameText.getText().toString());
        params.put("roleId", mRoleIdText.getText().toString());
        ThreadPoolUtil.post(new DataRequester() {
            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData("http://game-api.example/api/Sdk_Consumerank/submitServer", params);
            }
            @Override
            protected void onRequestSuccess(String data) {
                // Only a successful submit closes the dialog; a failed one shows the
                // zzz_submit_failed toast.
                dismiss();
            }
            @Override
            protected void onRequestFailed(String data) {
                ToastUtils.show(GameSdkR.string.zzz_submit_failed);
            }
            @Override
            protected void onFinish() {
            }
        });
    }

}
