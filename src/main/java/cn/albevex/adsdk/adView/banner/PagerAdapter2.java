/*
 * Abstract page adapter for a banner pager. A subclass supplies pages through getCount,
 * isViewFromObject and the View-typed instantiateItem and destroyItem. The ViewGroup overloads of
 * instantiateItem, destroyItem, startUpdate and finishUpdate cast the container to View and
 * forward to those methods. Observers registered through the package-private methods are held in
 * one DataSetObservable. By default, page width and weight are 1, saveState returns null and the
 * update hooks do nothing.
 */
package cn.albevex.adsdk.adView.banner;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter2 {
    private DataSetObservable dataSetObservable;

    public PagerAdapter2() {
        dataSetObservable = new DataSetObservable();
    }

    public abstract int getCount();

    /**
     * Forwards to the View overload, so a subclass must override one of the two, or the call ends
     * in an UnsupportedOperationException.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public float getPageWeight(int position) {
        return 1.f;
    }

    void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public float getPageWidth(int position) {
        return 1.f;
    }

    public Parcelable saveState() {
        return null;
    }


    public void restoreState(Parcelable state, ClassLoader loader) {
    }


    public void finishUpdate(View container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container, int position, Object object) {
        finishUpdate((View) container, position, object);
    }

    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    public void finishUpdate(View container) {
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void startUpdate(View container) {
    }

    /**
     * Returns -1 for every object; what that value means is decided by the pager that calls this
     * method.
     */
    public int getItemPosition(Object object) {
        return -1;
    }
}
