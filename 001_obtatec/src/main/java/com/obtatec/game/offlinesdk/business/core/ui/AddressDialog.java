/*
 * Dialog for entering a receiver's name, phone and address for an item id. On creation it requests
 * any stored address on a pool thread and posts the reply through GameSdkApplication to fill the
 * three fields. The OK button sends the id and the current field texts; a successful reply closes
 * the dialog and a failed one shows a toast.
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

public class AddressDialog extends GameDialog {
    /**
     * Item id sent with both requests, as a decimal string.
     */
    private int mId;
    private EditText mNameText;
    private EditText mPhoneText;
    private EditText mAddressText;
    
    /**
     * Title, layout and OK button are set here; the fields themselves are looked up in onCreate.
     */
    public AddressDialog(Context context, int id) {
        super(context);
        mId = id;
        setTitle(Utils.getString(GameSdkR.string.zzz_address));
        setContentView(GameSdkR.layout.zzz_address_submit_dialog);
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
                return JsonUtils.postData("https://game-api.example/api/Sdk_Consumerank/getAddress", map);
            }
            
            // The reply is handed to parseResult inside a posted Runnable rather than handled
            // here.
            @Override
            protected void onRequestSuccess(final String data) {
                GameSdkApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        parseResult(data);
                    }
                });
                
            }

            // Failure is ignored, so after a failed fetch the fields keep whatever the layout put
            // in them.
            @Override
            protected void onRequestFailed(String data) {
                
            }

            @Override
            protected void onFinish() {
                
            }
        });
    }
    
    private void initViews() {
        mNameText = (EditText) findViewById(GameSdkR.id.zzz_name);
        mPhoneText = (EditText) findViewById(GameSdkR.id.zzz_tel);
        mAddressText = (EditText) findViewById(GameSdkR.id.zzz_address);
    }
    
    /**
     * Expects {"data":{"receiver":..,"phone":..,"address":..}}. If any key is missing or the text
     * is not JSON, the exception is printed and no field is changed, because all three reads
     * happen before any field is set.
     */
    private void parseResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.getJSONObject("data");
            String name = data.getString("receiver");
            String phone = data.getString("phone");
            String address = data.getString("address");
            initEditTextContent(name, phone, address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Skips the update once the dialog is no longer showing or its context is no longer valid,
     * since the reply can arrive after the dialog has closed. The cursor is moved to the end of
     * the name.
     */
    private void initEditTextContent(String name, String phone, String address) {
        if (isContextInvalid() || (!isShowing())) {
            return;
        }
        mNameText.setText(name);
        mNameText.setSelection(mNameText.getText().length());
        mPhoneText.setText(phone);
        mAddressText.setText(address);
    }
    
    /**
     * Field texts are read before the request is queued, so later edits are not sent.
     */
    private void submitAddressInfo() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(mId));
        map.put("receiver", mNameText.getText().toString());
        map.put("phone", mPhoneText.getText().toString());
        map.put("address", mAddressText.getText().toString());
        ThreadPoolUtil.post(new DataRequester() {
            
            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData("https://game-api.example/api/Sdk_Consumerank/submitReceiver", map);
            }
            
            @Override
            protected void onRequestSuccess(final String data) {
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
    
    /**
     * Starts the submit request with the current field texts.
     */
    private DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            submitAddressInfo();
        }
        
    };

}
