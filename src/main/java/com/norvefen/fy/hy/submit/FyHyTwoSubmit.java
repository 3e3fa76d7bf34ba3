/*
 * Posts submit data to the server through xUtils, tagged with the logged-in user's id, or an empty
 * string when no one is logged in. doSubmit and doRdSubmit share one send path. Only game submits
 * turn the response into an EvSubmit on Bus: success carries the response data, and failure
 * carries 10001 with the server's message or 10002 with the exception text. The class is one
 * shared instance with no state of its own.
 */
package com.norvefen.fy.hy.submit;

import com.norvefen.fy.event.Bus;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.event.EvSubmit;
import com.norvefen.fy.hy.user.User;
import com.norvefen.fy.main.FyHyTwoSubmitData;
import com.norvefen.fy.net.FyHyTwoResponse;
import com.norvefen.fy.net.exception.XLSSServerException;
import com.norvefen.fy.net.params.SubmitParam;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Sends game data and the SDK's own records (registration, login) to the server.
 */
public class FyHyTwoSubmit {
    private static final FyHyTwoSubmit INSTANCE = new FyHyTwoSubmit();

    public static FyHyTwoSubmit getInstance() {
        return INSTANCE;
    }

    /**
     * The result comes back to the game as EvSubmit.
     */
    public void doSubmit(FyHyTwoSubmitData data) {
        send(data, true);
    }

    /**
     * A record of the SDK's own, with just its type and ext; nothing is told to the game.
     */
    public void doRdSubmit(String type, String ext) {
        send(new FyHyTwoSubmitData.SubmitBuilder().submitType(type).submitExt(ext).build(), false);
    }

    /**
     * report decides whether any EvSubmit is posted; the request itself is the same either way.
     */
    private void send(FyHyTwoSubmitData data, final boolean report) {
        User user = FyHyTwoData.getSdkUser();
        // data.toHash() supplies the submitted fields; with no SDK user the uid is empty rather
        // than null, so the request still goes out.
        SubmitParam param = new SubmitParam(data.toHash(), user == null ? "" : user.getUserId());
        x.http().post(param, new Callback.CommonCallback<FyHyTwoResponse>() {
            @Override
            public void onSuccess(FyHyTwoResponse result) {
                if (report) {
                    Bus.getDefault().post(EvSubmit.getSucc(result.data));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // SDK records fail silently, so the game never sees an event for a submit it did
                // not make.
                if (!report) {
                    return;
                }
                // A server-side rejection carries its own message; any other error falls back to
                // the exception's text.
                if (ex instanceof XLSSServerException) {
                    Bus.getDefault().post(EvSubmit.getFail(10001, ((XLSSServerException) ex).getServerMsg()));
                } else {
                    Bus.getDefault().post(EvSubmit.getFail(10002, ex.toString()));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
