/*
 * Phases of an APK download, written to DownloadState.status by UpdateService.
 */
package cn.albevex.socialec.module.center.update.contract;

public enum DownloadStatusEnum {
    START,RUNNING,END;
}
