package cn.albevex.socialec.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Contract between MVP views and presenters. A presenter gets exactly one of the attach calls,
 * chosen by which lifecycle provider the holder has.
 */
public interface MvpContract {

    interface MvpView{

        void showToast(String msg, boolean isLongDuration);

        void showLoading(boolean b);

        void hideLoading();
    }

    /**
     * The attach calls also pass a context; onDestroy and detachView release the presenter's
     * references so it does not outlive the screen.
     */
    interface Presenter<T extends MvpView> {

        /**
         * 绑定view
         *
         * @param intent
         * @param context
         */
        void attachView(T intent, Context context);

        /**
         * fragment中绑定View，使用声明周期绑定
         *
         * @param t
         * @param context
         * @param fragmentBindUntilEvent
         */
        void attachFragmentView(T t, Context context, LifecycleProvider<FragmentEvent> fragmentBindUntilEvent);

        /**
         * activity中绑定View
         *
         * @param t
         * @param context
         * @param activityBindUntilEvent
         */
        void attachActivityView(T t, Context context, LifecycleProvider<ActivityEvent> activityBindUntilEvent);

        /**
         * 销毁时调用
         */
        void onDestroy();

        /**
         * 销毁前调用
         */
        void onPreDestroy();

        /**
         * 恢复数据
         *
         * @param savedState
         */
        void restoreState(@Nullable Bundle savedState);

        /**
         * 保存数据
         *
         * @param saveState
         */
        void saveState(Bundle saveState);

        void detachView();

    }

    /**
     * The presenter as the user screens name it.
     */
    interface MvpPresenter<T extends MvpView> extends Presenter<T> {
    }
}
