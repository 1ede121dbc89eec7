// Stand-in for the host framework's presenter (host app not here).
package com.didi.onecar.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.Toast;

import com.didi.onecar.base.dialog.DialogInfo;

/**
 * A presenter gets the page lifecycle from its group (PresenterGroup), reaches the host fragment
 * and the page switcher through the top group, shows dialogs and toasts on the host activity and
 * talks to other presenters over BaseEventPublisher.
 */
public abstract class IPresenter<V extends IComponentView> {
    public enum BackType {
        TopLeft, BackKey
    }

    protected Context mContext;
    protected V mView;
    protected final Handler mUIHandler = new Handler(Looper.getMainLooper());
    PresenterGroup mParent;
    private final SparseArray<Dialog> mDialogs = new SparseArray<>();

    public IPresenter(Context context) {
        mContext = context;
    }

    public void setIView(V view) {
        mView = view;
    }

    protected void onAdd(Bundle arguments) {
    }

    protected void onPageStart() {
    }

    protected void onPageResume() {
    }

    protected void onPageShow() {
    }

    protected void onPagePause() {
    }

    protected void onPageHide() {
    }

    protected void onPageStop() {
    }

    protected void onLeaveHome() {
    }

    protected void onBackHome(Bundle arguments) {
    }

    protected void onRemove() {
    }

    protected boolean onBackPressed(BackType type) {
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onDialogAction(int id, int action) {
    }

    protected void onDialogDismiss(int id) {
    }

    void dispatchAdd(Bundle arguments) {
        onAdd(arguments);
    }

    void dispatchRemove() {
        for (int i = mDialogs.size() - 1; i >= 0; i--) {
            mDialogs.valueAt(i).dismiss();
        }
        onRemove();
    }

    void dispatchPage(int event, Bundle arguments) {
        switch (event) {
            case PresenterGroup.START: onPageStart(); break;
            case PresenterGroup.RESUME: onPageResume(); onPageShow(); break;
            case PresenterGroup.PAUSE: onPagePause(); onPageHide(); break;
            case PresenterGroup.STOP: onPageStop(); break;
            case PresenterGroup.LEAVE_HOME: onLeaveHome(); onPageHide(); break;
            case PresenterGroup.BACK_HOME: onBackHome(arguments); onPageShow(); break;
            default: break;
        }
    }

    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public boolean dispatchBackPressed(BackType type) {
        return onBackPressed(type);
    }

    protected PresenterGroup getParent() {
        return mParent;
    }

    /** The fragment of the page this presenter belongs to. */
    public Fragment getHost() {
        return mParent != null ? mParent.getHost() : null;
    }

    /** The top group of the page, which moves between pages. */
    public PresenterGroup getPageSwitcher() {
        return mParent != null ? mParent.getPageSwitcher() : null;
    }

    protected void forward(Class<? extends Fragment> page, Bundle arguments) {
        getPageSwitcher().forward(page, arguments);
    }

    protected void goBack() {
        getPageSwitcher().goBack();
    }

    protected void goBackRoot() {
        getPageSwitcher().goBackToRoot();
    }

    protected void goBackRoot(Bundle arguments) {
        getPageSwitcher().goBackToRoot(arguments);
    }

    protected void doPublish(String category) {
        BaseEventPublisher.getPublisher().publish(category);
    }

    protected void doPublish(String category, Object event) {
        BaseEventPublisher.getPublisher().publish(category, event);
    }

    protected <T> void subscribe(String category, BaseEventPublisher.OnEventListener<T> listener) {
        BaseEventPublisher.getPublisher().subscribe(category, listener);
    }

    protected <T> void unsubscribe(String category, BaseEventPublisher.OnEventListener<T> listener) {
        BaseEventPublisher.getPublisher().unsubscribe(category, listener);
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    public void startActivity(Intent intent) {
        Fragment host = getHost();
        if (host != null && host.getActivity() != null) {
            host.startActivity(intent);
        } else {
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The result comes back to every presenter of the page through onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        getHost().startActivityForResult(intent, requestCode);
    }

    /** Positive button: action 2, negative button: action 1 (as onDialogAction reads them). */
    public void showDialog(DialogInfo info) {
        Fragment host = getHost();
        Context context = host != null && host.getActivity() != null ? host.getActivity() : mContext;
        final int id = info.getId();
        dismissDialog(id);
        final Dialog dialog = info.create(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                onDialogAction(id, which == DialogInterface.BUTTON_POSITIVE ? 2 : 1);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mDialogs.get(id) == dialog) {
                    mDialogs.remove(id);
                    onDialogDismiss(id);
                }
            }
        });
        mDialogs.put(id, dialog);
        dialog.show();
    }

    public void dismissDialog(int id) {
        Dialog dialog = mDialogs.get(id);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return mDialogs.size() > 0;
    }

    public void showToast(ToastHandler.ToastInfo info) {
        Toast.makeText(mContext, info.getMessage(), info.getDuration()).show();
    }
}
