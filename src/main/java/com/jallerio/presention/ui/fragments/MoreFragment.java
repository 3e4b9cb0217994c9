/*
 * Shows the signed-in user's profile screen and lets the user switch role, edit the name, and
 * replace or clear the profile photo. Name, email, grade, school, points and photo are read from
 * UserSession's current user info. ProfilePresenter loads user info and certificates when the view
 * is created and on pull-to-refresh, and answers through the CertificateView callbacks such as
 * showProfile, showCertificate and onProfileLoaded. A new photo comes from the camera, after the
 * camera and then storage permission checks, or from the gallery. Both photo paths end in
 * onActivityResult, which checks the size, scales the bitmap to the profile view and passes it to
 * presenter.uploadPicture, while imagePath carries the camera file across recreation through saved
 * state.
 */
package com.jallerio.presention.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.models.user_info.CertificateResponse;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.domain.models.user_info.UserRolesSchool;
import com.jallerio.presenters.ProfilePresenter;
import com.jallerio.presenters.ProfileView;
import com.jallerio.contracts.CertificateView;
import com.jallerio.presention.ui.activities.GenericActivity;
import com.jallerio.presention.ui.activities.EditNameActivity;
import com.jallerio.presention.ui.adapters.ProfileCertificateAdapter;
import com.jallerio.presention.ui.adapters.RolesSpinnerAdapter;
import com.jallerio.presention.ui.dialog.LoadingDialog;
import com.jallerio.util.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Passing true to newInstance locks the photo, edit icon and role spinner.
 */
public class MoreFragment extends BaseFragment implements CertificateView {

    // The spinner fires one selection when it is first populated; that one is skipped.
    private boolean ignoreNextSelection = true;
    /**
     * Read from the "disableSettings" argument in onCreate; when true, setupViews disables the
     * photo, edit icon and role spinner so none of them can start a change.
     */
    private boolean settingsDisabled;

    @BindView(R.id.containerView)
    CoordinatorLayout containerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.textViewUserName)
    TextView tvName;
    @BindView(R.id.textViewEmail)
    TextView tvEmail;

    @BindView(R.id.imageViewEdit)
    ImageView ivEditProfile;

    @BindView(R.id.imageViewProfile)
    CircleImageView ivProfile;

    @BindView(R.id.spinnerRole)
    Spinner spinnerRole;

    @BindView(R.id.textViewPoints)
    TextView textViewPoints;

    @BindView(R.id.textViewJobTitle)
    TextView textViewJobTitle;

    @BindView(R.id.textViewSchool)
    TextView textViewSchool;

    @BindView(R.id.recyclerViewCertificates)
    RecyclerView recyclerViewCertificates;

    @BindView(R.id.materialCardViewCertificates)
    MaterialCardView materialCardViewCertificates;

    @BindView(R.id.textViewCertificates)
    TextView textViewCertificates;


    /**
     * Snapshot of the saved user info taken in onCreateView and taken again after a successful
     * name edit; onActivityResult request 1 reads the displayed name from it.
     */
    private UserInfo userInfo;
    /**
     * Created in onCreateView with this fragment as its view, so it exists only once a view has
     * been made; onDestroyView and onDestroy both call its onDestroy.
     */
    private ProfileView presenter;

    /**
     * Built on first use by showProgress and dismissed by hideProgress and onProfileLoaded.
     */
    ProgressDialog progressDialog;

    /**
     * Absolute path of the camera output file, set by createImageFile before the camera starts. It
     * is saved under "image_url" so the camera result can still find the file after the fragment
     * is recreated, and it is cleared by hideProgress.
     */
    private String imagePath;

    /**
     * First step of the camera path: without CAMERA it asks under request code 3, and
     * onRequestPermissionsResult case 3 resumes at checkStoragePermission once granted; with
     * CAMERA it goes straight on.
     */
    private void checkCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 3);
        }
        else {
            checkStoragePermission();
        }
    }

    /**
     * Second step: write and read storage must both be held; if either is missing, both are
     * requested under code 6, whose handler needs both results granted before dispatchCameraIntent
     * runs.
     */
    private void checkStoragePermission() {
        int write = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);
        if (write != PackageManager.PERMISSION_GRANTED || read != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                getActivity(),
                new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                },
                6
            );
        } else {
            dispatchCameraIntent();
        }
    }


    /**
     * Makes an empty, uniquely named .jpg in the app's own Pictures folder for the camera to fill:
     * the name is JPEG_, the formatted time, an underscore, a part added by createTempFile, then
     * .jpg. Setting imagePath here is what lets onActivityResult request 2 find the photo later.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
            imageFileName,
                ".jpg",
                storageDir
        );

        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Turns clockwise by angle degrees; createBitmap shifts the turned image back into view, so a
     * 90-degree turn of a 400x300 bitmap yields 300x400, and the true flag filters the pixels.
     */
    private static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The camera app gets a FileProvider content URI under the package name plus ".fileprovider"
     * and writes the full photo into the temp file; the result returns as request code 2. When the
     * file cannot be made, photoFile stays null and an error is shown instead.
     */
    private void dispatchCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            showError(getActivity().getString(R.string.msg_general_error));
        }
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(
                getActivity(),
                getActivity().getPackageName() + ".fileprovider",
                    photoFile
            );
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 2);
        } else showError(getActivity().getString(R.string.msg_general_error));
    }

    /**
     * Tells the media scanner about the captured file so it can be indexed; with imagePath null
     * nothing is sent.
     */
    private void scanMediaFile() {
        if (imagePath != null) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(imagePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * The header is filled from the session first, then the role spinner. The adapter and first
     * selection are set before the listener, and the first callback that follows is swallowed by
     * ignoreNextSelection, so opening the screen is not taken as a role change.
     */
    private void setupViews() {
        showProfile();

        // With one role-school entry or none there is nothing to switch to, so the spinner is
        // hidden.
        spinnerRole.setVisibility(UserSession.getCurrentUserInfo().userRolesSchools.size() > 1 ? View.VISIBLE : View.GONE);
        ArrayAdapter<UserRolesSchool> adapter = new RolesSpinnerAdapter(this.getActivity(), UserSession.getCurrentUserInfo().userRolesSchools);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRole.setAdapter(adapter);
        // Preselects the entry whose userId equals the session's userId; for entries with userIds
        // 7 and 9 and a session userId of 9, index 1 is chosen. With no match the spinner stays on
        // its first item.
        for (int i = 0; i < UserSession.getCurrentUserInfo().userRolesSchools.size(); i++) {
            if (UserSession.getCurrentUserInfo().userRolesSchools.get(i).userId == UserSession.getCurrentUserInfo().userId) {
                spinnerRole.setSelection(i);
                break;
            }
        }
        spinnerRole.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (ignoreNextSelection) {
                    ignoreNextSelection = false;
                } else {
                    selectRole(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Request code 1 returns to onActivityResult, which reloads userInfo only on RESULT_OK but
        // sets the name text back in every case.
        tvName.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), EditNameActivity.class), 1));

        if(settingsDisabled){
            ivProfile.setEnabled(false);
            ivEditProfile.setEnabled(false);
            spinnerRole.setEnabled(false);
        }
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3, R.color.refreshColor4);
        // Reloads both user info and certificates; onProfileLoaded stops the refresh spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadUserInfo(getContext());
                presenter.loadCertificates(getContext());
            }
        });
    }

    public MoreFragment() { }

    /**
     * The flag goes into the arguments rather than a field, so it survives recreation through the
     * empty constructor.
     */
    public static MoreFragment newInstance(boolean settingsDisabled) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putBoolean("disableSettings", settingsDisabled);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Copies the chosen entry's roleId, schoolId and userId into the session's current user info,
     * saves it through UserSession, then calls reloadScreen.
     */
    private void selectRole(int position) {
        UserSession.getCurrentUserInfo().roleId = UserSession.getCurrentUserInfo().userRolesSchools.get(position).roleId;
        UserSession.getCurrentUserInfo().schoolId = UserSession.getCurrentUserInfo().userRolesSchools.get(position).schoolId;
        UserSession.getCurrentUserInfo().userId = UserSession.getCurrentUserInfo().userRolesSchools.get(position).userId;
        UserSession.getInstance().saveUserInfo(UserSession.getCurrentUserInfo());
        reloadScreen();
    }

    /**
     * Opens the gallery under request code 4 when read access is already held; otherwise it asks
     * under code 5, whose handler opens the same picker once granted.
     */
    private void pickFromGallery() {
        int readExternalPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readExternalPermission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 4);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
    }

    /**
     * Returns null when the EXIF data cannot be read or the file does not decode. A missing
     * orientation (0) or any value other than the three plain rotations returns the decoded bitmap
     * unturned.
     */
    private Bitmap decodeOrientedBitmap(String path) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            return null;
        }
        // The bitmap is decoded before the orientation is read, so the default branch can return
        // it unturned. With ORIENTATION_ROTATE_90, a 4000x3000 photo comes back as 3000x4000.
        Bitmap bm = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        float rotate = 0;
        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_270:   rotate = 270; break;
            case ExifInterface.ORIENTATION_ROTATE_180:   rotate = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_90:    rotate = 90;  break;
            default: return bm;
        }
        return bm == null ? null : rotateBitmap(bm, rotate);
    }

    @Override
    public void hideProgress() {
        // With imagePath cleared, onSaveInstanceState stops saving it, and a later camera result
        // without a new file shows the general error.
        imagePath = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected View getContentView() {
        return containerView;
    }

    /**
     * The dialog is built once and reused. The key listener consumes BACK by returning true, so
     * the user cannot close it; only hideProgress or showError do.
     */
    @Override
    public void showProgress() {
        if (progressDialog == null){
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.dialog_msg_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            };
            progressDialog.setOnKeyListener(onKeyListener);
        }
        progressDialog.show();
    }

    @Override
    public void showCertificate(CertificateResponse certificates) {
        // The certificate heading and card show only for a non-null response holding a non-empty
        // list, and only then is a new adapter set.
        if(certificates != null && certificates.certificates != null
            && !certificates.certificates.isEmpty()){
            textViewCertificates.setVisibility(View.VISIBLE);
            materialCardViewCertificates.setVisibility(View.VISIBLE);
            recyclerViewCertificates.setAdapter(new ProfileCertificateAdapter(certificates.certificates));
        } else {
            textViewCertificates.setVisibility(View.GONE);
            materialCardViewCertificates.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener clickListener) {
        // Hands the message and the retry listener to showSnackbar.
        showSnackbar(message, clickListener);
    }

    @Override
    public void onUnauthorized() {
        // Sends the user to log in again through showLoginDialog.
        showLoginDialog(getActivity());
    }

    @Override
    public void setPushEnabled(boolean enabled) {

    }

    /**
     * Stops both the pull-to-refresh spinner and any loading dialog.
     */
    @Override
    public void onProfileLoaded() {
        LoadingDialog.hide(getChildFragmentManager());
        refreshLayout.setRefreshing(false);
        if (progressDialog != null)
            progressDialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void restartApp() {

    }

    @Override
    public void showSelectedLanguage() {

    }

    @Override
    public void onCacheClearFailed() {

    }

    @Override
    public void onCacheCleared() {

    }

    @Override
    public void showProfile() {
        // Every value is read afresh from UserSession.getCurrentUserInfo(), so the header follows
        // role switches saved by selectRole.
        tvName.setText(UserSession.getCurrentUserInfo().basicProfileInfo.fullName);
        textViewJobTitle.setText(UserSession.getCurrentUserInfo().basicProfileInfo.gradeName);
        textViewPoints.setVisibility(UserSession.getCurrentUserInfo().isPointingSystemEnabled ? View.VISIBLE : View.GONE);
        // The points text is filled even while hidden; str_points is a format string given
        // pointsCount in the default locale.
        textViewPoints.setText(String.format(Locale.getDefault(), getString(R.string.str_points), UserSession.getCurrentUserInfo().basicProfileInfo.pointsCount));
        tvEmail.setText(UserSession.getCurrentUserInfo().basicProfileInfo.email);
        textViewSchool.setText(UserSession.getCurrentUserInfo().basicProfileInfo.schoolName);

        // empty_person is shown while loading and on failure, and dontAnimate swaps the image in
        // without a transition.
        Glide.with(getActivity())
                .load(UserSession.getCurrentUserInfo().basicProfileInfo.profilePictureUrlSmall)
                .placeholder(R.drawable.empty_person)
                .error(R.drawable.empty_person)
                .dontAnimate()
                .into(ivProfile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the name edit, 2 the camera, 4 the gallery; codes 3, 5 and 6 belong
        // to permission requests.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    userInfo = UserSession.getInstance().getUserInfo();
                }
                tvName.setText(userInfo.basicProfileInfo.fullName);
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (imagePath == null) {
                        showError(getActivity().getString(R.string.msg_general_error));
                    } else {
                        // A file measured at 5000 shows the max-size error, while 4096 passes.
                        long fileSize = AppUtils.getFileSizeKb(new File(imagePath));
                        // Images above this size are rejected.
                        if (fileSize > 4096) {
                            showError(getActivity().getString(R.string.msg_profile_image_max_size));
                        } else {
                            if (imagePath != null) {
                                // The EXIF turn is applied before scaling, so the preview and the
                                // upload are both upright.
                                Bitmap img = decodeOrientedBitmap(imagePath);
                                if (img == null) {
                                    showError(getActivity().getString(R.string.msg_general_error));
                                    break;
                                }
                                // Scaled to the view's current pixel size without filtering; this
                                // scaled bitmap is the one uploaded.
                                img = Bitmap.createScaledBitmap(img, ivProfile.getWidth(), ivProfile.getHeight(), false);
                                ivProfile.setImageBitmap(img);
                                scanMediaFile();
                                presenter.uploadPicture(img);
                            } else {
                                showError(getActivity().getString(R.string.msg_general_error));
                            }
                        }
                    }
                }
                break;
            case 4:
                // Gallery path: the picked image is loaded and measured through its URI against
                // the same 4096 limit as the camera path, with scaling done before the size check.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    try {
                        Bitmap img = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        if (img != null) {
                            int fileSize = AppUtils.getUriFileSizeKb(getActivity(), uri);
                            img = Bitmap.createScaledBitmap(img, ivProfile.getWidth(), ivProfile.getHeight(), false);
                            Bitmap finalImg = img;
                            if (fileSize <= 4096) {
                                // Setting the image is posted to the view's queue, so it runs
                                // after the work now on the main thread.
                                ivProfile.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivProfile.setImageBitmap(finalImg);
                                    }
                                });
                                presenter.uploadPicture(finalImg);
                            } else {
                                showError(getActivity().getString(R.string.msg_profile_image_max_size));
                            }
                        }
                    } catch (IOException e) {
                        showError(getActivity().getString(R.string.msg_general_error));
                    }
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that the flag is set before setupViews in onCreateView uses it.
        if( getArguments() != null){
            settingsDisabled = getArguments().getBoolean("disableSettings");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        // Binding has to come before everything below, since all of it touches bound views.
        ButterKnife.bind(this, rootView);

        Context context = rootView.getContext();
        presenter = new ProfilePresenter(this, context);

        userInfo = UserSession.getInstance().getUserInfo();


        // Starts both loads; setupViews then fills the header from the session without waiting for
        // them.
        presenter.loadCertificates(getContext());
        presenter.loadUserInfo(getContext());

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3:
                // An empty result array counts as a denial, and a denial ends the path without a
                // message.
                if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermission();
                }
                break;
            case 5:
                if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 4);
                }
                break;
            case 6:
                // Index 0 is write and index 1 is read, in the order they were requested under
                // code 6; both must be granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    dispatchCameraIntent();
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Kept so the camera result can still find its file if the fragment is recreated while the
        // camera app is open.
        if (imagePath != null) {
            savedInstanceState.putString("image_url", imagePath);
        }
    }

    @OnClick(R.id.textViewPoints)
    public void showPoints() {
        PointsFragment.show(getFragmentManager());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("image_url")) {
            imagePath = savedInstanceState.getString("image_url");
        }
    }

    @OnClick(R.id.imageViewEdit)
    public void onEditIconClicked() {
        showEditProfilePic();
    }

    @OnClick(R.id.imageViewProfile)
    public void showEditProfilePic() {
        // The tapped index picks the action: 0 camera, 1 gallery, 2 shows the placeholder and
        // uploads an empty path to remove the photo, 3 closes; the meaning follows the order of
        // profile_image_options.
        String[] options = getActivity().getResources().getStringArray(R.array.profile_image_options);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.title_dialog_profile_image));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case 0:
                        checkCameraPermission();
                        break;
                    case 1:
                        pickFromGallery();
                        break;
                    case 2:
                        ivProfile.setImageResource(R.drawable.empty_person);
                        presenter.uploadPictureFromPath("");
                        break;
                    case 3:
                        dialogInterface.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    @OnClick(R.id.imageBtnSettings)
    public void showSettings(){
        // GenericActivity chooses its content from the "GENERIC_ACTIVITY" extra; setupViews does
        // not disable this button when settingsDisabled is set.
        Intent intent = new Intent(getContext(), GenericActivity.class);
        intent.putExtra("GENERIC_ACTIVITY", "MORE_FRAGMENT");
        startActivity(intent);
    }
}
