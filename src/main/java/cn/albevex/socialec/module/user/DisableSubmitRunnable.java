/*
 * Runnable that calls disableSubmit on its activity field, which must be set before run.
 */
package cn.albevex.socialec.module.user;

class DisableSubmitRunnable implements Runnable {
    PhoneBindActivity activity;

    @Override
    public void run() {
        activity.disableSubmit();
    }
}
