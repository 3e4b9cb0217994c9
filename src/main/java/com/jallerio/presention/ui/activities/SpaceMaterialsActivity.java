/*
 * Shows the materials of one folder of a space and opens each one according to its type. onCreate
 * reads the folder and space id from the intent extras and asks the presenter to load the
 * materials. The presenter answers through showMaterials, which refills the list that the adapter
 * shares. Tapping an item runs onItemAction, which picks one of these by materialTypeId: open a
 * cached file, download a file after a size prompt, open a web address, or request an LTI launch.
 * onFileReady records each finished download under its download URL, so the next tap on that item
 * finds it cached. The list reloads on swipe, on a result with request code 1 and RESULT_OK, and
 * after a material is marked seen.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.ConfirmListener;
import com.jallerio.domain.models.assessments.MaterialFilesRealm;
import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.domain.models.spaces.Content;
import com.jallerio.domain.models.spaces.ResourcesFolder;
import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.h.a.spaces.SpaceMaterialsPresenter;
import com.jallerio.contracts.SpaceMaterialsView;
import com.jallerio.presention.ui.adapters.SpaceMaterialsAdapter;
import com.jallerio.presention.ui.custom.ConfirmDialog;
import com.jallerio.util.ApiConfig;
import com.jallerio.util.AppUtils;
import com.jallerio.util.DownloadUtils;
import com.jallerio.util.ResourceStrings;

import java.util.ArrayList;
import java.util.Locale;

public class SpaceMaterialsActivity extends AttachmentBaseActivity implements SpaceMaterialsView {

    /**
     * Null until onCreate builds it. The same adapter is also handed to the base class through
     * setAdapter.
     */
    private SpaceMaterialsAdapter adapter;

    @BindView(R.id.containerView)
    CoordinatorLayout containerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerViewMaterials)
    RecyclerView rvMaterials;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout  refreshLayout;

    @BindView(R.id.textViewEmpty)
    TextView tvEmpty;

    /**
     * Declared with the type com.jallerio.h.a.spaces.SpaceMaterialsView, which differs from the
     * contracts SpaceMaterialsView that this activity implements. It holds the
     * SpaceMaterialsPresenter built in onCreate.
     */
    private com.jallerio.h.a.spaces.SpaceMaterialsView presenter;

    /**
     * Required: initViews and every reload dereference folder. Starting the activity without a
     * SPACE_FOLDER extra therefore fails inside onCreate.
     */
    private ResourcesFolder folder;
    /**
     * Sent with every load and used as contextId in the URL for type 10.
     */
    private String spaceId;
    /**
     * Backing list handed to the adapter. It is never reassigned, only cleared and refilled, so the
     * adapter keeps reading the same instance.
     */
    private ArrayList<SpaceMaterial> materials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);

        ButterKnife.bind(this);

        presenter = new SpaceMaterialsPresenter(this, this, this);

        // Gives the same presenter instance to the base class before the first load starts.
        setAttachmentPresenter(presenter);

        Intent intent = getIntent();

        folder = intent.getParcelableExtra("SPACE_FOLDER");
        spaceId = intent.getStringExtra("SPACE_ID_KEY");

        // Must run after folder and spaceId are read, because it sets the title from
        // folder.folderName and the refresh listener uses both values.
        initViews();

        materials = new ArrayList<>();
        adapter = new SpaceMaterialsAdapter(this, materials, this);

        setAdapter(adapter);

        rvMaterials.setLayoutManager(new LinearLayoutManager(this));

        rvMaterials.setAdapter(adapter);

        // Swipe refresh, onActivityResult and showMaterial repeat this same call for the same
        // folder and space.
        presenter.loadMaterials(spaceId, folder.folderId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws every row when the activity returns to the foreground, without asking the
        // presenter to reload.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();

        super.onDestroy();
    }

    /**
     * This screen lists only materials, so folder lists sent by the presenter are ignored.
     */
    @Override
    public void showResourcesFolders(ArrayList<ResourcesFolder> folders) {
        // NO-OP
    }

    /**
     * Download progress is not shown. Only onFileReady changes the list when a download completes.
     */
    @Override
    void onProgressUpdated(int progress) {
        // NO-OP
    }

    @Override
    protected View getSnackbarParentView() {
        // Snackbars from showErrorWithRetry are anchored to this CoordinatorLayout.
        return containerView;
    }

    /**
     * initialize toolbar and refresh layout
     */
    private void initViews() {
        //setup toolbar
        setSupportActionBar(toolbar);

        //set title
        ((TextView)findViewById(R.id.textViewToolTitle)).setText(folder.folderName);

        // add function to back arrow
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        //set refresh controls colors
        refreshLayout.setColorSchemeResources(R.color.refreshColor1,R.color.refreshColor2,
                R.color.refreshColor3,R.color.refreshColor4);
        //set refresh action
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter's showProgress and hideProgress start and stop this same spinner.
                presenter.loadMaterials(spaceId,folder.folderId);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //respond to menu item selection
        switch (id) {
            case android.R.id.home:
                // NavUtils goes to the parent activity declared for this activity, not back
                // through the back stack.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default: return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onFileReady(int position, String path, String url) {
        // position is the index that the confirm dialog took from materials.indexOf when it
        // started the download.
        SpaceMaterial material = materials.get(position);

        // Stored under the same downloadUrl that onItemAction later passes to
        // isMaterialFileCached and getMaterialFile.
        DownloadUtils.saveMaterialFile(material.contentObj().downloadUrl, material.id,
                path,"material");

        // Lets the adapter update that row with the local path.
        adapter.onDownloadFinished(position, path,url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // reload after a successful result
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadMaterials(spaceId, folder.folderId);
        }
    }

    //region Presenter

    @Override
    public void showLtiLaunch(LtiRequest launchData) {
        // A null launch shows the unknown-assessment-type toast instead of opening the browser.
        if (launchData != null) {
            Intent intent = new Intent(this, WebBrowserActivity.class);
            intent.putExtra("ltiRequest", launchData);
            startActivity(intent);
        }
        else
            showLongToast(ResourceStrings.getString(this, R.string.error_unknown_assessment_type));
    }

    // mark material as seen locally
    @Override
    public void onMaterialSeen(SpaceMaterial material) {
        // indexOf relies on SpaceMaterial equality, so the material must still be in the list. If
        // it is not, indexOf returns -1 and get throws.
        materials.get(materials.indexOf(material)).isMaterialSeenByCurrentUser = true;

        // reload materials
        presenter.loadMaterials(spaceId,folder.folderId);
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemAction(Object object, int position) {
        // The adapter must pass a SpaceMaterial here; any other object makes this cast throw.
        SpaceMaterial material = (SpaceMaterial) object;

        // Type 4 and type 14 need a non-empty downloadUrl, but type 14 falls back to
        // contentObj().url. Example: a type-4 item that is cached and has fileContentType
        // "application/pdf" goes to openFileWithViewer; with no content type it goes to openFile.
        switch (material.materialTypeId) {
            case 4:
                // open the downloaded file or download it
                if (material.contentObj().downloadUrl != null && !material.contentObj().downloadUrl.isEmpty()) {
                    // Even when the URL counts as cached, the stored record can be missing. In
                    // that case the tap is ignored without a message.
                    if (AppUtils.isMaterialFileCached(material.contentObj().downloadUrl)) {
                        MaterialFilesRealm downloadItem = DownloadUtils.getMaterialFile(material.contentObj().downloadUrl);

                        if (downloadItem == null)
                            return;

                        Content content = material.contentObj();

                        if (content.fileContentType != null && !content.fileContentType.isEmpty())
                            openFileWithViewer(downloadItem.getFilePath(),content.fileContentType, content.downloadUrl);
                        else
                            openFile(downloadItem.getFilePath(),content.downloadUrl);
                    } else {
                        // Not cached: ask before downloading. The finished file then comes back
                        // through onFileReady.
                        confirmDownload(material);
                    }
                } else
                    showLongToast(getString(R.string.error_unknown_material_type));
                break;
            case 14:
                // open the downloaded file, download it or open its url
                if (material.contentObj().downloadUrl != null && !material.contentObj().downloadUrl.isEmpty()) {
                    if (AppUtils.isMaterialFileCached(material.contentObj().downloadUrl)) {
                        MaterialFilesRealm downloadItem = DownloadUtils.getMaterialFile(material.contentObj().downloadUrl);

                        if (downloadItem == null)
                            return;

                        openFile(downloadItem.getFilePath(),material.contentObj().downloadUrl);
                    } else {
                        confirmDownload(material);
                    }
                } else if (material.contentObj().url != null && !material.contentObj().url.isEmpty()) {
                    openMaterial(material);
                } else
                    showLongToast(getString(R.string.error_unknown_material_type));
                break;
            // These types go straight to openMaterial, which chooses the address by type.
            case 2:
            case 7:
            case 9:
            case 10:
                openMaterial(material);
                break;
            case 8:
                // The launch data comes back later through showLtiLaunch.
                presenter.loadLtiLaunch(material.id);
                break;
            default:
                showLongToast(getString(R.string.error_unknown_material_type));
                break;
        }
    }

    @Override
    public void showMaterials(ArrayList<SpaceMaterial> materials) {
        // Clears and refills the same list instance, so the adapter sees the new data without
        // being replaced.
        this.materials.clear();

        if (materials != null)
            this.materials.addAll(materials);

        adapter.notifyDataSetChanged();

        // this.materials is never null, so only the size check decides here.
        if(this.materials == null || this.materials.size() == 0) {
            tvEmpty.setText(getString(R.string.label_empty_material));

            // A null argument hides the list and shows only the empty text. An empty but non-null
            // list shows the empty text and keeps the list visible.
            if(materials == null) {
                tvEmpty.setVisibility(View.VISIBLE);
                rvMaterials.setVisibility(View.GONE);
                return;
            } else
                tvEmpty.setVisibility(View.VISIBLE);
        } else
            tvEmpty.setVisibility(View.GONE);

        // Reached both for a non-empty list and for an empty non-null one.
        rvMaterials.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        showMessageSnackbar(message, listener);
    }

    @Override
    public void onUnauthorized() {
        // A rejected sign-in shows the login dialog.
        showLoginDialog(this);
    }
    //endregion

    //region Helpers

    /**
     * open the material's url in a viewer
     * @param material the material to be opened
     */
    private void openMaterial(SpaceMaterial material) {
        try{
            String playUrl;

            // Type 9 uses playUrl and type 10 builds a player URL. Example: spaceId "s1", fileId
            // 42 and id "m7" give BASE_URL +
            // "/Html5Player?fileId=42&contextTypeId=5&contextId=s1&materialId=m7". Every other
            // type uses url.
            if (material.materialTypeId == 9)
                playUrl = material.contentObj().playUrl;
            else if (material.materialTypeId == 10) {
                playUrl = ApiConfig.BASE_URL +
                        "/Html5Player?fileId=" + material.contentObj().fileId +
                        "&contextTypeId=5" +
                        "&contextId=" + spaceId +
                        "&materialId=" + material.id;
            } else
                playUrl = material.contentObj().url;

            Uri webpage = Uri.parse(playUrl);

            if (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") )
                webpage = Uri.parse("http://" + playUrl);

            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

            // If no app can open the address, or playUrl is null, the exception lands in the catch
            // below and shows the unknown-type toast.
            startActivity(intent);

            // Runs only after startActivity returns, so a failed open is not marked as seen.
            trackView(material);
        }
        catch(Exception ex)
        {
            showLongToast(getString(R.string.error_unknown_material_type));
        }
    }

    private void trackView(SpaceMaterial material) {
        // Materials already seen are skipped, so reopening one sends no further request.
        if(material!=null && !material.isMaterialSeenByCurrentUser)
            presenter.markMaterialSeen(material);

    }

    //endregion

    //region Download Dialog

    public void confirmDownload(SpaceMaterial material)
    {
        float fileSizeMb;

        // Divides fileSize by 1024 twice. Example: 524288 gives 0.5, which uses the short message;
        // 3145728 gives 3.0, which is formatted into the message with the size.
        fileSizeMb = material.contentObj().fileSize / 1024.0F / 1024.0F;

        String dialogMsgContent;

        if (fileSizeMb < 1)
            dialogMsgContent = getString(R.string.dialog_msg_download_confirm_small);
        else
            dialogMsgContent = String.format(Locale.ENGLISH,getString(R.string.dialog_msg_download_confirm), fileSizeMb);

        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                R.string.title_dialog_download,
                dialogMsgContent,
                R.string.ok,
                R.string.cancel,
                new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The position is looked up at confirm time and returned later to
                        // onFileReady. The file goes to the downloads directory under the name
                        // taken from its URL.
                        presenter.downloadFile(materials.indexOf(material),material.contentObj().downloadUrl,
                                AppUtils.getDownloadsDirectory(),
                                AppUtils.getFileNameFromUrl(material.contentObj().downloadUrl));
                    }
                });

        confirmDialog.show();
    }

    //endregion
}
