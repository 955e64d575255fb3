/*
 * Profile screen that shows the stored user details and offers a new photo, a profile upload, a
 * password change, email verification and a referral dialog. Field values and the photo URL come
 * from PreferencesHelper entries when the view is created. The public fields are shared with the
 * listener, callback and handler classes in this package, which read or set loader, the two
 * dialogs, referralCode and profileImageFile. A picked image reaches the upload through
 * profileImageFile, and onResume refreshes the email-verified state each time the screen comes
 * back.
 */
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.PreferencesHelper;
import app.core2.UiUtils;
import app.network.RetrofitFactory;
import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.activity.OtpActivity;
import com.alrozo.btcminingnetwork.helper.CircleImageView;
import com.bumptech.glide.Glide;
import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.github.drjacky.imagepicker.constant.ImageProvider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.Objects;

public class ProfileFragment extends Fragment {

    public Button updateButton, referButton;
    public TextInputEditText firstNameField, lastNameField, emailField, countryField;
    public CircleImageView profileImage;
    public TextInputLayout emailLayout;
    /**
     * Read from REFERRALCODE at the end of onCreateView, and read again by the refer dialog and
     * the share and copy listeners when they are clicked.
     */
    public String referralCode;
    public TextView changePassView, verifyEmailView;
    /**
     * Stays null until the picker returns RESULT_OK, and the update button refuses to upload while
     * it is null.
     */
    public File profileImageFile = null;
    /**
     * Created in each onCreateView and shared with the callbacks, which hide it when a reply
     * arrives.
     */
    public LoadingDialogHolder loader;
    /**
     * Each dialog is rebuilt on every tap, and these fields hold the latest instance so the close
     * listeners and ChangePassCallback can dismiss it.
     */
    public Dialog changePassDialog, referDialog;
    public static final int REQUEST_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_profile, container, false);

        loader = new LoadingDialogHolder(getActivity());

        profileImage = rootView.findViewById(R.id.CIV_userIcon);
        firstNameField = rootView.findViewById(R.id.TET_f_name);
        lastNameField = rootView.findViewById(R.id.TET_L_name);
        emailField = rootView.findViewById(R.id.TET_EmailId);
        changePassView = rootView.findViewById(R.id.TV_ChangePass);
        countryField = rootView.findViewById(R.id.TET_Country);
        updateButton = rootView.findViewById(R.id.Btn_Update);
        referButton = rootView.findViewById(R.id.Btn_Refer);
        emailLayout = rootView.findViewById(R.id.TIL_emailId);
        verifyEmailView = rootView.findViewById(R.id.TV_VerifyEmail);

        // Each tap inflates a fresh dialog layout, so text typed into an earlier dialog is not
        // kept.
        changePassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_pass, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setView(dView);
                changePassDialog = dialog.create();
                // The transparent window background lets the layout's own shape show instead of
                // the default dialog frame.
                changePassDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button cancelBtn = dView.findViewById(R.id.Btn_Cancel);
                Button continueBtn = dView.findViewById(R.id.Btn_Change);
                EditText oldPasswordET = dView.findViewById(R.id.ET_OldPass);
                EditText newPasswordET = dView.findViewById(R.id.ET_NewPass);
                EditText confirmPassET = dView.findViewById(R.id.ET_ConfirmPass);

                // ChangePassClickListener checks the fields and sends the request, and the dialog
                // stays open until ChangePassCallback reports success.
                continueBtn.setOnClickListener(new ChangePassClickListener(ProfileFragment.this, oldPasswordET, newPasswordET, confirmPassET));
                cancelBtn.setOnClickListener(new ChangePassDialogCloseListener(ProfileFragment.this));
                if (changePassDialog != null && !changePassDialog.isShowing()) {
                    changePassDialog.show();
                }
            }
        });

        // An adStatus of exactly "0" shows a native ad, and any other value shows a native banner
        // in the same containers.
        if(AdManager.adStatus.equals("0")){
            AdManager.getInstance(getActivity()).showNative(rootView.findViewById(R.id.native_profile), rootView.findViewById(R.id.main_native_profile));
        }else{
            AdManager.getInstance(getActivity()).showNativeBanner(rootView.findViewById(R.id.native_profile), rootView.findViewById(R.id.main_native_profile), true);
        }

        // registers the image picker result callback with the fragment
        ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new DelegatingHandler(this));

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // The picker is set up only through these extras, so the key strings must match
                // the names ImagePickerActivity reads.
                String[] mimeTypes = new String[0];
                ImageProvider provider = ImageProvider.GALLERY;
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
                // The result comes back to DelegatingHandler.onActivityResult, which shows the
                // image and sets profileImageFile.
                imagePickerLauncher.launch(intent);
            }
        });

        verifyEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OtpActivity.class);
                // Verification happens in OtpActivity, and onResume updates the email icon when
                // the user comes back.
                startActivity(intent);
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(getActivity());
                MultipartBody.Part body = null;
                // Only the image part is sent with the token; the name, email and country fields
                // are not part of this request.
                if (profileImageFile == null) {
                    UiUtils.showToast(getActivity(), "Please Select Profile Image!");

                } else {
                    try {
                        MediaType mediaType = MediaType.parse("multipart/form-data");
                        Objects.requireNonNull(profileImageFile, "file == null");
                        RequestBody fileRequestBody = RequestBody.create(mediaType, profileImageFile);
                        body = MultipartBody.Part.createFormData("file", profileImageFile.getName(), fileRequestBody);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loader.showProgress();

                    Retrofit.Builder builderUser = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
                    GsonConverterFactory converterFactory = GsonConverterFactory.create();
                    ApiService service = builderUser.addConverterFactory(converterFactory).build().create(ApiService.class);
                    // The reply to the multipart upload is handled by UpdateProfileCallback.
                    service.updateProfile(
                                    PreferencesHelper.getStringPref(getActivity(), "TOKEN", ""), body)
                            .enqueue(new UpdateProfileCallback(ProfileFragment.this));
                }
            }
        });


        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_refer, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setView(dView);
                referDialog = dialog.create();
                referDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView backBtn = dView.findViewById(R.id.IV_closeialog);
                TextView subText = dView.findViewById(R.id.TV_subTitle);
                TextView referCode = dView.findViewById(R.id.TV_referCode);
                LinearLayout shareReferBtn = dView.findViewById(R.id.LL_ShareNowRefer);
                LinearLayout copyReferBtn = dView.findViewById(R.id.LL_referCodeCopy);

                // Example: with REFERRAL_POINT 50 and REFEREE_POINT 20, the text reads refer_text,
                // then " 50 and your friend earns a free 20 Points". A missing preference shows as
                // 0.
                StringBuffer dialogText = new StringBuffer();
                dialogText.append(getString(R.string.refer_text))
                        .append(" " + PreferencesHelper.getIntPref(getActivity(), "REFERRAL_POINT", 0))
                        .append(" and your friend earns a free ")
                        .append(PreferencesHelper.getIntPref(getActivity(), "REFEREE_POINT", 0))
                        .append(" Points");
                subText.setText(dialogText);
                // Shows the code read at the end of onCreateView, which is already set because
                // clicks only arrive after the view is returned.
                referCode.setText(referralCode);

                // Each listener receives the fragment and reads referDialog and referralCode from
                // it at click time.
                shareReferBtn.setOnClickListener(new ShareReferListener(ProfileFragment.this));
                copyReferBtn.setOnClickListener(new CopyReferCodeListener(ProfileFragment.this));
                backBtn.setOnClickListener(new ReferDialogCloseListener(ProfileFragment.this));

                if (referDialog != null && !referDialog.isShowing()) {
                    referDialog.show();
                }
            }
        });

        // Each field is filled from its stored preference and is blank when that preference is
        // absent.
        firstNameField.setText(PreferencesHelper.getStringPref(getActivity(), "FNAME", ""));
        lastNameField.setText(PreferencesHelper.getStringPref(getActivity(), "LNAME", ""));
        emailField.setText(PreferencesHelper.getStringPref(getActivity(), "EMAIL", ""));
        countryField.setText(PreferencesHelper.getStringPref(getActivity(), "COUNTRY", ""));
        // The image URL is BASE_URL followed directly by the stored PROFILEPIC value, with no
        // separator added.
        Glide.with(getActivity())
                .load(RetrofitFactory.BASE_URL + PreferencesHelper.getStringPref(getActivity(), "PROFILEPIC", ""))
                .into(profileImage);

        referralCode = PreferencesHelper.getStringPref(getActivity(), "REFERRALCODE", "");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from OtpActivity picks up a changed ISEMAILVERIFIED
        // flag, which counts as false when it is absent.
        if (PreferencesHelper.getBooleanPref(getActivity(), "ISEMAILVERIFIED", false)) {
            emailLayout.setEndIconDrawable(R.drawable.email_verified);
            verifyEmailView.setVisibility(View.GONE);
            // Clearing the tint lets the verified drawable keep its own colours. The unverified
            // branch does not reset the tint.
            emailLayout.setEndIconTintList(null);
        } else {
            emailLayout.setEndIconDrawable(R.drawable.ic_email_red);
            verifyEmailView.setVisibility(View.VISIBLE);
        }
    }

}
