/*
 * Builds the personal-center screen from the shared UserInfo singleton and routes every tap on it
 * to another screen. Creating the view binds the widgets, registers this fragment as their single
 * click listener and fires a version-check request. That request's Boolean result shows or hides
 * the wallet icon and sets the static TIMCommonConstants.IS_SHOW_TRANSFER flag. Each onStart
 * re-reads the singleton to refill avatar, name, account id, slogan and gender icon. Every click
 * first schedules an asynchronous user-info request that logs out on a login from another device,
 * then dispatches on the view id. The authentication value (1 meaning verified) gates the wallet
 * and picks which real-name screen opens.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.demo.EmptyDataActivity;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.GetUserInfoRequest;
import com.tencent.qcloud.tim.demo.profile.setting.SettingActivity;
import com.tencent.qcloud.tim.demo.version.CheckVersionRequest;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.LoginOutUtil;
import com.tencent.qcloud.tuikit.timcommon.util.TIMCommonConstants;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

/**
 * 个人中心页面
 */
public class ProfileNewFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ProfileNewFragment.class.getSimpleName();
    /**
     * Views are bound once in initView; only those given a listener there reach onClick, so the
     * avatar, name, gender icon and slogan are display-only.
     */
    private ImageView mSettingIv;
    private ImageView mWalletIv;
    private ShadeImageView mHeadIv;
    private TextView mNameTv;
    private ImageView mSexIv;
    private TextView mAccountIdTv;
    private ImageView mCopyIv;
    private TextView mDetailTv;
    private TextView mSignatureTv;
    private ImageView mGoodsIv;
    private View mDynamicsLayout;
    private View mCollectLayout;
    private View mRealNameLayout;
    private View mCustomerLayout;
    private View mAboutLayout;
    private View mShopLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself; initView runs first so every field is set
        // before onStart reads them.
        View layout = inflater.inflate(R.layout.profile_fragment_new, container, false);
        initView(layout);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The profile is refilled on every start, so changes written to the UserInfo singleton
        // while another screen was in front show up when the user returns.
        initData();
    }

    private void initView(View v) {
        // The check is sent once per created view, not on every start; its callback toggles
        // mWalletIv, which is assigned by the lines below.
        checkVersion();
        mSettingIv = v.findViewById(R.id.profile_setting_iv);
        mWalletIv = v.findViewById(R.id.profile_wallet_iv);
        mHeadIv = v.findViewById(R.id.profile_user_head_iv);
        mNameTv = v.findViewById(R.id.profile_user_name_tv);
        mSexIv = v.findViewById(R.id.profile_user_sex_iv);
        mAccountIdTv = v.findViewById(R.id.profile_account_id_tv);
        mCopyIv = v.findViewById(R.id.profile_account_copy_iv);
        mDetailTv = v.findViewById(R.id.profile_detail_tv);
        mSignatureTv = v.findViewById(R.id.profile_user_signature_tv);
        mGoodsIv = v.findViewById(R.id.profile_goods_iv);
        mDynamicsLayout = v.findViewById(R.id.profile_dynamics_ll);
        mCollectLayout = v.findViewById(R.id.profile_collect_ll);
        mRealNameLayout = v.findViewById(R.id.profile_realname_ll);
        mCustomerLayout = v.findViewById(R.id.profile_customer_ll);
        mAboutLayout = v.findViewById(R.id.profile_about_ll);
        mShopLayout = v.findViewById(R.id.profile_shop_ll);

        // One listener serves all these views; onClick tells them apart by view id.
        mSettingIv.setOnClickListener(this);
        mWalletIv.setOnClickListener(this);
        mCopyIv.setOnClickListener(this);
        mDetailTv.setOnClickListener(this);
        mDynamicsLayout.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mRealNameLayout.setOnClickListener(this);
        mCustomerLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mShopLayout.setOnClickListener(this);
        mGoodsIv.setOnClickListener(this);
    }

    private void initData() {
        // Only the locally cached singleton is read here; nothing is fetched from the network.
        UserInfo info = UserInfo.getInstance();
        String faceUrl = info.getAvatar();
        // The corner radius comes from a dimension resource in pixels, so the avatar rounding
        // scales with screen density.
        int radius = getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius);
        GlideEngine.loadUserIcon(mHeadIv, faceUrl, radius);

        String name = info.getName();
        // An empty display name falls back to the user id; for example, name "" with id "u100"
        // shows "u100" in both the name and the account lines.
        if (TextUtils.isEmpty(name)) {
            mNameTv.setText(info.getUserId());
        } else {
            mNameTv.setText(name);
        }

        mAccountIdTv.setText(info.getUserId());

        // An empty slogan hides the line.
        if (!TextUtils.isEmpty(info.getSlogan())) {
            mSignatureTv.setText(info.getSlogan());
            mSignatureTv.setVisibility(View.VISIBLE);
        } else {
            mSignatureTv.setVisibility(View.GONE);
        }
        // Only gender value 1 gets the woman icon; every other value, including unset ones, gets
        // the man icon.
        if (info.getGender() == 1) {
            mSexIv.setImageResource(R.drawable.sex_woman);
        } else {
            mSexIv.setImageResource(R.drawable.sex_man);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The check runs asynchronously and does not block the navigation below; the tapped action
        // always proceeds, and a logout can follow afterwards.
        CheckLoginStatus(); //检查是否退出了

        if (id == R.id.profile_setting_iv) {
            gotoSetting();
        } else if (id == R.id.profile_wallet_iv) {
            gotoWallet();
        } else if (id == R.id.profile_account_copy_iv) {
            doCopy();
        } else if (id == R.id.profile_detail_tv) {
            gotoDetailPage();
        } else if (id == R.id.profile_dynamics_ll) {
            // Both entries open the same placeholder activity and differ only in the title extra.
            gotoEmptyPage("我的动态");
        } else if (id == R.id.profile_collect_ll) {
            gotoEmptyPage("我的收藏");
        } else if (id == R.id.profile_realname_ll) {
            gotoRealNamePage();
        } else if (id == R.id.profile_customer_ll) {
            gotoCustomerPage();
        } else if (id == R.id.profile_about_ll) {
            gotoAboutMePage();
        } else if (id == R.id.profile_shop_ll) {
            gotoWebPage("https://mall.example/shop.html");
        } else if (id == R.id.profile_goods_iv) {
            gotoGoodsListPage();
        }
    }

    //检查账号是否已在其他设备登录
    private void CheckLoginStatus() {
        GetUserInfoRequest request = new GetUserInfoRequest(getActivity());
        // The success result is ignored; only a failure can trigger an action here.
        request.schedule(false, new RequestListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
            }

            @Override
            public void onFailed(Throwable e) {
                // The message is matched by substring, with a null message guarded first; any
                // other failure is dropped silently.
                if (e.getMessage() != null && e.getMessage().contains("已在其他设备登录")) { //账号异地登录
                    //切换到登录界面
                    LoginOutUtil.logout(getActivity());
                    ToastUtil.toastShortMessage(e.getMessage());
                }
            }
        });
    }

    //进入客服页面
    private void gotoCustomerPage() {
        // The customer chat opens as a C2C chat whose id is the singleton's custom id, under a
        // fixed display name.
        Intent intent = new Intent(getActivity(), TUIC2CChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", UserInfo.getInstance().getCustomId());
        intent.putExtra("chatName", "客服公众号");
        startActivity(intent);
    }

    //进入空页面
    private void gotoEmptyPage(String title) {
        Intent intent = new Intent(getActivity(), EmptyDataActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //点击复制
    private void doCopy() {
        // If no clipboard service is returned, the method exits without copying or showing a
        // toast.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        // The copied text is whatever initData put on screen, which is the user id, rather than a
        // fresh read of the singleton.
        CharSequence text = mAccountIdTv.getText();
        cmb.setPrimaryClip(ClipData.newPlainText("message", text));
        // The clip is set even when the text is empty, but the success toast appears only for
        // non-empty text.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.toastShortMessage(getResources().getString(com.mengyuqianfang.jingbao.R.string.community_copy_success_tip));
        }
    }

    private void gotoWallet() {
        // Any value other than 1 counts as unverified; the redirect then reaches
        // RealNameAuthActivity, because gotoRealNamePage applies the same test.
        if (UserInfo.getInstance().getAuthentication() != 1) {
            ToastUtil.toastLongMessage("请先进行实名认证");
            gotoRealNamePage();
        } else {
            Intent intent = new Intent(getActivity(), MyWalletActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void gotoSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        getActivity().startActivity(intent);
    }

    private void gotoDetailPage() {
        Intent intent = new Intent(getActivity(), SelfDetailActivity.class);
        getActivity().startActivity(intent);
    }

    private void gotoAboutMePage() {
        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
        getActivity().startActivity(intent);
    }

    private void gotoRealNamePage() {
        Intent intent = null;
        // The same authentication test as gotoWallet chooses between the verified-status screen
        // and the verification form.
        if (UserInfo.getInstance().getAuthentication() == 1) { //已经实名认证过了
            intent = new Intent(getActivity(), RealNameAuthedActivity.class);
        } else {
            intent = new Intent(getActivity(), RealNameAuthActivity.class);
        }
        getActivity().startActivity(intent);
    }

    private void gotoGoodsListPage() {
        Intent intent = new Intent(getActivity(), GoodsListActivity.class);
        getActivity().startActivity(intent);
    }

    private void gotoWebPage(String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
    }

    private void checkVersion() {
        // The request carries the build channel, the dot-stripped version name and the user's
        // phone number.
        CheckVersionRequest checkVersionRequest = new CheckVersionRequest(getActivity(), getChannel(), getVersion(), UserInfo.getInstance().getPhone());
        checkVersionRequest.schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Log.e(TAG, "onFailed: " + result);
                // A true result shows the wallet icon and enables the shared transfer flag; false
                // hides the icon and clears the flag.
                mWalletIv.setVisibility(result ? View.VISIBLE : View.GONE);
                TIMCommonConstants.IS_SHOW_TRANSFER = result;
            }

            @Override
            public void onFailed(Throwable e) {
                Log.e(TAG, "onFailed: ");
                // On failure only the flag is cleared; the wallet icon keeps its layout
                // visibility.
                TIMCommonConstants.IS_SHOW_TRANSFER = false;
            }
        });
    }

    private String getVersion() {
        String versionName = "";
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception ignored) {
        }
        // Dots are removed, so version "1.2.3" is sent as "123"; if the package lookup throws, the
        // empty default is returned.
        return versionName.replace(".", "");
    }

    private String getChannel() {
        String channel = "";
        try {
            ApplicationInfo appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Bundle.getString returns null when the CHANNEL key is absent, so the result can
                // be null as well as empty.
                channel = appInfo.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
