package cn.albevex.hotfix.tinker.service;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

/**
 * Tinker 合成补丁后的结果服务（TinkerInstaller.install 传入，清单里声明）：照 Tinker 默认处理结果，
 * 成功时删除原补丁文件
 */
public class SampleResultService extends DefaultTinkerResultService {
}
