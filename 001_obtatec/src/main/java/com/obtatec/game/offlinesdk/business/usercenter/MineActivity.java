/*
 * Shows the user-center dialog screen, which has a message row, a prize row and a switch-account
 * control. Both rows and the control share one click listener that picks the action from the
 * tapped view's id. A statistics event is sent when the screen opens and before each navigation,
 * so every visit and tap is recorded.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.Utils;

public class MineActivity extends DialogThemeBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_mine_activity);
        initView();
        sendStatis();
    }
    
    private void sendStatis() {
        StatisHelper.get().send("个人中心", "访问单机个人中心");
    }
    
    private void initView() {
        initTitle(Utils.getString(GameSdkR.string.zzz_mine));
        initPropertyItems();
        findViewById(GameSdkR.id.zzz_switch_account).setOnClickListener(mOnclickListener);
    }
    
    private void initPropertyItems() {
        initPropertyItem(GameSdkR.id.zzz_my_message, GameSdkR.drawable.zzz_my_message, GameSdkR.string.zzz_single_my_message);
        initPropertyItem(GameSdkR.id.zzz_my_prize, GameSdkR.drawable.zzz_my_prize, GameSdkR.string.zzz_single_my_prize);

    }
    
    /**
     * Each row is an included layout that must contain views with the ids zzz_item_icon and
     * zzz_item_property, or the cast lookups return null and the next call throws. The listener
     * goes on the whole row, so the row's own id selects its action.
     */
    private void initPropertyItem(int itemId, int iconId, int propertyId) {
        View itemView = findViewById(itemId);
        ImageView iconView = (ImageView)itemView.findViewById(GameSdkR.id.zzz_item_icon);
        iconView.setImageResource(iconId);
        TextView name = (TextView)itemView.findViewById(GameSdkR.id.zzz_item_property);
        name.setText(propertyId);
        itemView.setOnClickListener(mOnclickListener);
    }
    
    /**
     * This is a field initializer, so it already exists when onCreate calls initView and attaches
     * it. Clicks from ids not listed below do nothing.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == GameSdkR.id.zzz_my_message) {
                gotoMyMessage();
            } else if (id == GameSdkR.id.zzz_my_prize) {
                gotoMyPrize();
            } else if (id == GameSdkR.id.zzz_switch_account){
                gotoSwitchAccount();
            }
        }
    };
    
    private void gotoMyMessage() {
        StatisHelper.get().send("个人中心", "点击我的消息");
        GameActivityUtils.goToMyMessage(this);
    }
    
    private void gotoMyPrize() {
        StatisHelper.get().send("个人中心", "点击我的奖品");
        GameActivityUtils.gotoMyPrize(this);
    }
    
    /**
     * The statistics event is sent before the switch call, so it is recorded even if the switch
     * call throws.
     */
    private void gotoSwitchAccount() {
        StatisHelper.get().send("个人中心", "点击切换帐号");
        GNAccountManager.switchSubAccount(this);
    }
}
