/*
 * Keeps process-wide static state for swapping a request's host name for a resolved IP.
 * readyDnsMap holds the candidate IPs per host, replacedDnsMap holds the current replacement per
 * host, and persistedMap mirrors data into a JSON cache file. replaceUrl rewrites an outgoing URL
 * while a host's replacement is marked used and under five minutes old. removeIp drops a failed IP
 * and calls updateReplacement to point the host at the next candidate. Changes to replacedDnsMap
 * are followed by saveReplaceList, which serializes the map and writes it on a background thread;
 * the IP sets stop the same log line being written twice.
 */
package cn.albevex.httpext.test;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.httpext.util.HostExtractor;
import cn.albevex.httpext.log.type.LogType;
import cn.albevex.httpext.test.bean.ReadyDnsBean;
import cn.albevex.httpext.test.bean.ReplaceDnsBean;
import cn.albevex.httpext.test.util.FileUtils;
import cn.albevex.httpext.test.util.NetLogWriter;
import cn.albevex.httpext.test.util.ThreadUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DnsManager {
    //请求参数
    public static RequestInfo requestInfo;
    //app context
    public static Context appContext;
    public static long startTime;
    private static String sdkVersion = "2.2.2";
    //域名对应的ip列表
    public static final Map<String, ReadyDnsBean> readyDnsMap = new Hashtable<>();
    //替换域名的缓存列表
    public static final Map<String, ReplaceDnsBean> replacedDnsMap = new Hashtable<>();
    //持久化缓存
    public static final Map<String,String> persistedMap = new Hashtable<>();
    //是否初始化完毕
    public static boolean initialized = false;

    //避免重复写文件
    public static final Set<String> failedIps = new HashSet<>();
    /**
     * Replacement addresses already logged as USED_IP; failedIps plays the same role for USE_OUT.
     */
    public static final Set<String> usedIps = new HashSet<>();
    public static final Set<String> pendingIps = new HashSet<>();
    public static final Set<String> blockedIps = new HashSet<>();


    /**
     * Returns an empty string for a malformed URL, so host comparisons against it simply find no
     * match.
     */
    public static String extractHost(final String url) {
        String host = "";
        try {
            URL u = new URL(url);
            host = u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return  host;
    }

    /**
     * Builds the JSON object by hand, quoting keys without escaping and taking each value from
     * toJsonString. The hasNext check puts commas only between entries, so an empty map gives "{}"
     * and two hosts give {"a":...,"b":...}.
     */
    public static String mapToJson(Map<String,ReplaceDnsBean> map){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        for(Iterator<String> it = map.keySet().iterator();it.hasNext();){
            String key = it.next();
            stringBuilder.append("\"").append(key).append("\"").append(":").append(map.get(key).toJsonString());
            if(it.hasNext())
                stringBuilder.append(",");
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Returns the URL unchanged unless this host has a live, used replacement. An entry stamped at
     * time t expires once t + 300000 ms is before now; it is then removed, the list is persisted,
     * and the original URL goes out.
     */
    public static URL replaceUrl(URL url,HashMap<String, String> callerProvidedHeaders) {
        String host = url.getHost();
        if(replacedDnsMap.size() > 0 && replacedDnsMap.get(host) != null){
            ReplaceDnsBean replaceDnsBean = replacedDnsMap.get(host);
            if(replaceDnsBean.time + 5*60*1000L < System.currentTimeMillis()){
                replacedDnsMap.remove(host);
                saveReplaceList();
            }else{
                if(replaceDnsBean.isUsed){
                    // String.replace swaps every occurrence of the host text in the whole URL, not
                    // only the authority part. If the result cannot be parsed, url keeps its old
                    // value.
                    String newUrlStr = url.toString().replace(host,replaceDnsBean.replaceDomin);
                    try {
                        url = new URL(newUrlStr);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // With setHost equal to 1, the original domain is sent as the Host header, so
                    // the server still sees the real name while the connection goes to the IP.
                    if(replaceDnsBean.setHost == 1 && callerProvidedHeaders != null)
                        callerProvidedHeaders.put("Host", replaceDnsBean.originalDomin);
                }
            }
        }
        return url;
    }

    //保存持久化replace list
    public static void saveReplaceList() {
        persistedMap.put("key_replace_list_json",mapToJson(replacedDnsMap));
        persistReplaceList();
    }

    //从列表中移除IP，还有剩余ip时更新替换
    public static boolean removeIp(String url, String ip){
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(ip)){
            return false;
        }

        ReadyDnsBean tempDNS = readyDnsMap.get(HostExtractor.extractHost(url));
        if(tempDNS == null){
            return false;
        }
        for(int i=0;i<tempDNS.list.size();i++){
            if(tempDNS.list.get(i).remote_add.equals(ip)){
                tempDNS.list.remove(i);
                break;
            }
        }
        if(tempDNS.list.size() > 0){
            updateReplacement(url);
            return true;
        }else{
            return false;
        }
    }

    //持久化replace list json到文件
    public static void persistReplaceList(){
        String result = "";
        try {
            JSONObject  jsonObject = new JSONObject();
            Iterator<String> iterator = persistedMap.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                jsonObject.put(key,persistedMap.get(key));
            }
            result = jsonObject.toString();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        final String content = result;
        if(!TextUtils.isEmpty(content)){
            ThreadUtils.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.writeFile(RequestInfo.cacheFilePath,content);
                }
            });
        }
    }

    /**
     * Scans the ready map for the key equal to the URL's host and stops after handling the first
     * match. If no key matches, nothing changes.
     */
    public static void updateReplacement(String url) {
        // 遍历ip列表找到对应域名
        Set<String> keys = DnsManager.readyDnsMap.keySet();
        for (String key : keys) {
            if (!key.equals(extractHost(url))) {
                continue;
            }

            ReadyDnsBean tempDNS = DnsManager.readyDnsMap.get(key);
            ReplaceDnsBean replaceDnsBean = DnsManager.replacedDnsMap.get(key);
            if (replaceDnsBean != null) {
                // The address being replaced is logged once as used, before it is overwritten
                // below.
                if (!usedIps.contains(replaceDnsBean.replaceDomin)){
                    //记录写使用ip
                    NetLogWriter.logRemote(LogType.USED_IP,replaceDnsBean.replaceDomin,replaceDnsBean.originalDomin);
                    usedIps.add(replaceDnsBean.replaceDomin);
                }

                // The list head is the next candidate, because removeIp has already taken out the
                // failing address. A new timestamp restarts the five-minute window checked in
                // replaceUrl.
                if (tempDNS.list.size() > 0) {
                    replaceDnsBean.originalDomin = key;
                    replaceDnsBean.replaceDomin = tempDNS.list.get(0).remote_add;
                    replaceDnsBean.isUsed = true;
                    replaceDnsBean.setHost = tempDNS.list.get(0).set_host;
                    replaceDnsBean.time = System.currentTimeMillis();
                } else{//缓存的ip用完
                    if(!failedIps.contains(replaceDnsBean.replaceDomin)){
                        //记录用完ip
                        NetLogWriter.logRemote(LogType.USE_OUT,replaceDnsBean.replaceDomin,replaceDnsBean.originalDomin);
                        failedIps.add(replaceDnsBean.replaceDomin);
                    }
                }
            } else {
                // A host with no stored replacement and an empty list gets no entry, and nothing
                // is saved.
                if (tempDNS.list.size() > 0) {
                    replaceDnsBean = new ReplaceDnsBean();//新的域名替换表
                    replaceDnsBean.index = 0;
                    replaceDnsBean.originalDomin = key;
                    replaceDnsBean.replaceDomin = tempDNS.list.get(0).remote_add;
                    replaceDnsBean.isUsed = true;
                    replaceDnsBean.setHost = tempDNS.list.get(0).set_host;
                    replaceDnsBean.time = System.currentTimeMillis();
                }
            }

            if(replaceDnsBean != null){
                replacedDnsMap.put(key,replaceDnsBean);
                saveReplaceList();
            }
            break;
        }
    }

}
