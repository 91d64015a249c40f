/*
 * Process-wide download status that UpdateService.downloadFile moves through START, RUNNING and
 * END.
 */
package cn.albevex.socialec.module.center.update.contract;

public class DownloadState {
    public static DownloadStatusEnum status = DownloadStatusEnum.END;
}
