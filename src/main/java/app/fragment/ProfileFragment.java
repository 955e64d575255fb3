package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import app.ads.AdManager;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.PreferencesHelper;
import app.core2.UiUtils;
import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.activity.OtpActivity;
import com.alrozo.btcminingnetwork.helper.CircleImageView;
import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dg.d0_2;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class ProfileFragment extends o_2 {

    public Button updateButton, referButton;
    public TextInputEditText firstNameField, lastNameField, emailField, countryField;
    public CircleImageView profileImage;
    public TextInputLayout emailLayout;
    public String referralCode;
    public TextView changePassView, verifyEmailView;
    public File profileImageFile = null;
    public LoadingDialogHolder loader;
    public Dialog changePassDialog, referDialog;
    public static final int REQUEST_CODE = 0;

    @Override
    public View J(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_profile, container, false);

        loader = new LoadingDialogHolder(g());

        profileImage = rootView.findViewById(R.id_2.CIV_userIcon);
        firstNameField = rootView.findViewById(R.id_2.TET_f_name);
        lastNameField = rootView.findViewById(R.id_2.TET_L_name);
        emailField = rootView.findViewById(R.id_2.TET_EmailId);
        changePassView = rootView.findViewById(R.id_2.TV_ChangePass);
        countryField = rootView.findViewById(R.id_2.TET_Country);
        updateButton = rootView.findViewById(R.id_2.Btn_Update);
        referButton = rootView.findViewById(R.id_2.Btn_Refer);
        emailLayout = rootView.findViewById(R.id_2.TIL_emailId);
        verifyEmailView = rootView.findViewById(R.id_2.TV_VerifyEmail);

        changePassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dView = LayoutInflater.from(j()).inflate(R.layout.dialog_change_pass, null);
                androidx.appcompat.app.d_2.a_2 dialog = new androidx.appcompat.app.d_2.a_2(j());
                dialog.b(dView);
                changePassDialog = dialog.a();
                changePassDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button cancelBtn = dView.findViewById(R.id_2.Btn_Cancel);
                Button continueBtn = dView.findViewById(R.id_2.Btn_Change);
                EditText oldPasswordET = dView.findViewById(R.id_2.ET_OldPass);
                EditText newPasswordET = dView.findViewById(R.id_2.ET_NewPass);
                EditText confirmPassET = dView.findViewById(R.id_2.ET_ConfirmPass);

                continueBtn.setOnClickListener(new ChangePassClickListener(ProfileFragment.this, oldPasswordET, newPasswordET, confirmPassET));
                cancelBtn.setOnClickListener(new ChangePassDialogCloseListener(ProfileFragment.this));
                if (changePassDialog != null && !changePassDialog.isShowing()) {
                    changePassDialog.show();
                }
            }
        });

        if(AdManager.adStatus.equals("0")){
            AdManager.get(g()).showNative(rootView.findViewById(R.id_2.native_profile), rootView.findViewById(R.id_2.main_native_profile));
        }else{
            AdManager.get(g()).showNativeBanner(rootView.findViewById(R.id_2.native_profile), rootView.findViewById(R.id_2.main_native_profile), true);
        }

        // registers the image picker result callback with the fragment
        e.c_2 contract = new e.c_2();
        DelegatingHandler resultCallback = new DelegatingHandler(this);
        androidx.fragment.app.p_2 registryProvider = new androidx.fragment.app.p_2(this);
        if (this.c > 1) {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        AtomicReference reference = new AtomicReference<>();
        androidx.fragment.app.q preAttachListener = new androidx.fragment.app.q(this, registryProvider, reference, contract, resultCallback);
        if (this.c >= 0) {
            preAttachListener.a();
        } else {
            U.add(preAttachListener);
        }
        androidx.activity.result.c_2 imagePickerLauncher = new androidx.fragment.app.r_2(this, reference, contract);

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.s_2 activity = g();
                String[] mimeTypes = new String[0];
                e6.a_2 provider = e6.a_2.GALLERY;
                Intent intent = new Intent(activity, ImagePickerActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("extra.image_provider", provider);
                extras.putStringArray("extra.mime_types", mimeTypes);
                extras.putBoolean("extra.crop_oval", true);
                extras.putBoolean("extra.crop_free_style", true);
                extras.putBoolean("extra.crop", true);
                extras.putFloat("extra.crop_x", 0.0F);
                extras.putFloat("extra.crop_y", 0.0F);
                extras.putInt("extra.max_width", 0);
                extras.putInt("extra.max_height", 0);
                extras.putBoolean("extra.keep_ratio", false);
                intent.putExtras(extras);
                imagePickerLauncher.a(intent, null);
            }
        });

        verifyEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(g(), OtpActivity.class);
                q0(intent);
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(g());
                dg.w_2.b_2 body = null;
                if (profileImageFile == null) {
                    UiUtils.showToast(g(), "Please Select Profile Image!");

                } else {
                    try {
                        dg.v_2 mediaType = dg.v_2.b("multipart/form-data");
                        File file = profileImageFile;
                        Objects.requireNonNull(file, "file == null");
                        d0_2 fileRequestBody = new d0_2(mediaType, file);
                        body = dg.w_2.b_2.b("file", profileImageFile.getName(), fileRequestBody);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loader.showProgress();

                    yg.z.b_2 builderUser = new yg.z.b_2();
                    builderUser.a("http://203.0.113.10:8080/");
                    zg.a_2 converterFactory = zg.a_2.c();
                    ApiService service = (ApiService) androidx.appcompat.widget.d_2.d(builderUser.d, converterFactory, builderUser, ApiService.class);
                    service.updateProfile(
                                    PreferencesHelper.getStringPref(g(), "TOKEN", ""), body)
                            .e(new UpdateProfileCallback(ProfileFragment.this));
                }
            }
        });


        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dView = LayoutInflater.from(j()).inflate(R.layout.dialog_refer, null);
                androidx.appcompat.app.d_2.a_2 dialog = new androidx.appcompat.app.d_2.a_2(j());
                dialog.b(dView);
                referDialog = dialog.a();
                referDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView backBtn = dView.findViewById(R.id_2.IV_closeialog);
                TextView subText = dView.findViewById(R.id_2.TV_subTitle);
                TextView referCode = dView.findViewById(R.id_2.TV_referCode);
                LinearLayout shareReferBtn = dView.findViewById(R.id_2.LL_ShareNowRefer);
                LinearLayout copyReferBtn = dView.findViewById(R.id_2.LL_referCodeCopy);

                StringBuffer dialogText = new StringBuffer();
                dialogText.append(A(R.string.refer_text))
                        .append(" " + PreferencesHelper.getIntPref(g(), "REFERRAL_POINT", 0))
                        .append(" and your friend earns a free ")
                        .append(PreferencesHelper.getIntPref(g(), "REFEREE_POINT", 0))
                        .append(" Points");
                subText.setText(dialogText);
                referCode.setText(referralCode);

                shareReferBtn.setOnClickListener(new ShareReferListener(ProfileFragment.this));
                copyReferBtn.setOnClickListener(new CopyReferCodeListener(ProfileFragment.this));
                backBtn.setOnClickListener(new ReferDialogCloseListener(ProfileFragment.this));

                if (referDialog != null && !referDialog.isShowing()) {
                    referDialog.show();
                }
            }
        });

        firstNameField.setText(PreferencesHelper.getStringPref(g(), "FNAME", ""));
        lastNameField.setText(PreferencesHelper.getStringPref(g(), "LNAME", ""));
        emailField.setText(PreferencesHelper.getStringPref(g(), "EMAIL", ""));
        countryField.setText(PreferencesHelper.getStringPref(g(), "COUNTRY", ""));
        com.bumptech.glide.b_2.e(g())
                .k("http://203.0.113.10:8080/" + PreferencesHelper.getStringPref(g(), "PROFILEPIC", ""))
                .z(profileImage);

        referralCode = PreferencesHelper.getStringPref(g(), "REFERRALCODE", "");

        return rootView;
    }

    @Override
    public void R() {
        // flags the base lifecycle callback as called
        F = true;
        if (PreferencesHelper.getBooleanPref(g(), "ISEMAILVERIFIED", false)) {
            emailLayout.setEndIconDrawable(R.drawable.email_verified);
            verifyEmailView.setVisibility(View.GONE);
            emailLayout.setEndIconTintList(null);
        } else {
            emailLayout.setEndIconDrawable(R.drawable.ic_email_red);
            verifyEmailView.setVisibility(View.VISIBLE);
        }
    }

}
