/*
 * Requests one session's materials for a round and passes the list, as received, to showResult. A
 * status that is not successful hides loading and shows the general error. A network failure calls
 * onRequestFailed and then shows the connection message. Both messages retry by calling
 * loadSessionMaterials again with the same round and session.
 */
package com.jallerio.data.interactor.joinrequest;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.materials.Material;
import com.learningcurve.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinRequestInteractorImpl implements JoinRequestInteractor {

    @Override
    public void loadSessionMaterials(final Context context, final int roundId, final String sessionId, final Listener listener) {
        listener.showLoading();
        // The header, role and school are read from the session when the request is built.
        ApiClientProvider.getInstance(context).getController().getSessionMaterials("app",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                roundId, sessionId).enqueue(new Callback<ArrayList<Material>>() {
            @Override
            public void onResponse(Call<ArrayList<Material>> call, Response<ArrayList<Material>> response) {
                listener.hideLoading();
                // No status is singled out, so a 401 gets the same general error with a retry as a
                // 500 does.
                if (response.isSuccessful()) {
                    // The body is an ArrayList of Material, handed over as an Object; it may be
                    // null for an empty body.
                    listener.showResult(response.body());
                } else {
                    listener.showMessage(context.getString(R.string.msg_general_error), v -> loadSessionMaterials(context, roundId, sessionId, listener));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Material>> call, Throwable t) {
                // Here the listener gets onRequestFailed rather than hideLoading.
                listener.onRequestFailed();
                listener.showMessage(context.getString(R.string.msg_error_connection), v -> loadSessionMaterials(context, roundId, sessionId, listener));
            }
        });
    }
}
