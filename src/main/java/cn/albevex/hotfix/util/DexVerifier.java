/*
 * Checks that a patch archive was signed with the same certificate as the installed app. It loads
 * the app's first signing certificate, opens the archive as a verifying JarFile, and reads each
 * non-directory entry outside META-INF so the JAR code checks that entry's digest. It then
 * requires the entry's signer certificates to include the app certificate.
 */
package cn.albevex.hotfix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 补丁身份校验：补丁包的每个文件都须由应用自己的签名证书签过
 */
public class DexVerifier {

    public static boolean verifyIdentity(Context context, String path)
            throws CertificateException, PackageManager.NameNotFoundException, IOException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // With no app signature there is nothing to compare against, so the patch is rejected.
        if (info.signatures == null || info.signatures.length == 0) {
            return false;
        }
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // Only signatures[0] is used, so an app with several signers is matched against the first
        // one alone.
        Certificate appCert = factory.generateCertificate(new ByteArrayInputStream(info.signatures[0].toByteArray()));
        // The true flag turns verification on, so an entry whose content does not match its
        // signature throws SecurityException while being read.
        JarFile jar = new JarFile(path, true);
        try {
            boolean signedEntry = false;
            byte[] buffer = new byte[1024 * 10];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // META-INF holds the signature files themselves, which carry no signer
                // certificates.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // 证书要在整个条目读完后才有
                InputStream in = jar.getInputStream(entry);
                while (in.read(buffer) > 0) {
                }
                in.close();
                Certificate[] certs = entry.getCertificates();
                // A null certificate array means the entry is unsigned, and one such entry rejects
                // the whole patch.
                if (certs == null || !contains(certs, appCert)) {
                    return false;
                }
                signedEntry = true;
            }
            // An archive holding only directories or META-INF files returns false, because no
            // signed entry was seen.
            return signedEntry;
        } catch (SecurityException e) {
            // 签名与内容不符
            return false;
        } finally {
            // Closing here covers the early false return and the SecurityException path as well.
            jar.close();
        }
    }

    private static boolean contains(Certificate[] certs, Certificate cert) {
        for (Certificate c : certs) {
            // Certificate equality compares encoded forms, so a separately parsed copy of the same
            // certificate matches.
            if (c.equals(cert)) {
                return true;
            }
        }
        return false;
    }
}
