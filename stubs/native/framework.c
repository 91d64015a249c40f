/*
 * Stand-in for the app's native library libframework (its own, missing): the JNI methods that
 * cn.albevex.framework.jnibridge.JCC declares, doing standard work with OpenSSL:
 *  - nativeGenToken: the parameters sorted by name as "k=v&...", then "key=" and the named
 *    secret, digested by algorithm (0 MD5, 1 SHA-1, 2 SHA-256, 3 SHA-512, else MD5), lower-case hex;
 *  - encryptByRsa / decryptByRsa: PKCS#1 v1.5 in key-sized blocks with the named PEM key (a
 *    private key encrypts by signing and decrypts; a public key encrypts and decrypts signed data);
 *  - encryptByAes / decryptByAes: AES-256-CBC, PKCS#7 padding, key = SHA-256 of the key text,
 *    a random IV before the cipher text.
 * The keys and secrets are made at build time (stubs/build.sh) into KEY_DIR, which the stand-in
 * server reads too; none is written here.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>

#ifndef KEY_DIR
#define KEY_DIR "target/stubs/keys"
#endif

static char *read_secret(const char *name) {
    char path[1024];
    snprintf(path, sizeof path, "%s/%s", KEY_DIR, name);
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    char *buf = calloc(1, 4096);
    size_t n = fread(buf, 1, 4095, f);
    fclose(f);
    while (n > 0 && (buf[n - 1] == '\n' || buf[n - 1] == '\r' || buf[n - 1] == ' ')) buf[--n] = 0;
    return buf;
}

static jstring hex_digest(JNIEnv *env, int algorithm, const char *text) {
    const EVP_MD *md = algorithm == 1 ? EVP_sha1() : algorithm == 2 ? EVP_sha256()
                     : algorithm == 3 ? EVP_sha512() : EVP_md5();
    unsigned char d[EVP_MAX_MD_SIZE];
    unsigned int len = 0;
    EVP_Digest(text, strlen(text), d, &len, md, NULL);
    char hex[2 * EVP_MAX_MD_SIZE + 1];
    for (unsigned int i = 0; i < len; i++) sprintf(hex + 2 * i, "%02x", d[i]);
    hex[2 * len] = 0;
    return (*env)->NewStringUTF(env, hex);
}

static char *java_string(JNIEnv *env, jobject o) {
    jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
    jmethodID toString = (*env)->GetMethodID(env, objectClass, "toString", "()Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallObjectMethod(env, o, toString);
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

typedef struct { char *key; char *value; } pair;

static int by_key(const void *a, const void *b) {
    return strcmp(((const pair *) a)->key, ((const pair *) b)->key);
}

JNIEXPORT jstring JNICALL
Java_cn_albevex_framework_jnibridge_JCC_nativeGenToken(JNIEnv *env, jclass cls, jobject map, jstring key, jint algorithm) {
    const char *keyName = (*env)->GetStringUTFChars(env, key, NULL);
    char *secret = read_secret(keyName);
    (*env)->ReleaseStringUTFChars(env, key, keyName);
    if (!secret) return NULL;

    jclass mapClass = (*env)->GetObjectClass(env, map);
    jobject entries = (*env)->CallObjectMethod(env, map,
            (*env)->GetMethodID(env, mapClass, "entrySet", "()Ljava/util/Set;"));
    jobjectArray array = (jobjectArray) (*env)->CallObjectMethod(env, entries,
            (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/Collection"), "toArray", "()[Ljava/lang/Object;"));
    jclass entryClass = (*env)->FindClass(env, "java/util/Map$Entry");
    jmethodID getKey = (*env)->GetMethodID(env, entryClass, "getKey", "()Ljava/lang/Object;");
    jmethodID getValue = (*env)->GetMethodID(env, entryClass, "getValue", "()Ljava/lang/Object;");
    jsize n = (*env)->GetArrayLength(env, array);
    pair *pairs = calloc(n > 0 ? n : 1, sizeof(pair));
    size_t total = strlen(secret) + 8;
    jsize count = 0;
    for (jsize i = 0; i < n; i++) {
        jobject entry = (*env)->GetObjectArrayElement(env, array, i);
        jobject k = (*env)->CallObjectMethod(env, entry, getKey);
        jobject v = (*env)->CallObjectMethod(env, entry, getValue);
        if (k == NULL || v == NULL) continue;
        pairs[count].key = java_string(env, k);
        pairs[count].value = java_string(env, v);
        if (pairs[count].value[0] == 0) {
            free(pairs[count].key);
            free(pairs[count].value);
            continue;
        }
        total += strlen(pairs[count].key) + strlen(pairs[count].value) + 2;
        count++;
    }
    qsort(pairs, count, sizeof(pair), by_key);
    char *text = calloc(1, total);
    for (jsize i = 0; i < count; i++) {
        strcat(text, pairs[i].key);
        strcat(text, "=");
        strcat(text, pairs[i].value);
        strcat(text, "&");
        free(pairs[i].key);
        free(pairs[i].value);
    }
    strcat(text, "key=");
    strcat(text, secret);
    jstring result = hex_digest(env, algorithm, text);
    free(pairs);
    free(text);
    free(secret);
    return result;
}

JNIEXPORT jstring JNICALL
Java_cn_albevex_framework_jnibridge_JCC_nativeGenTokenUrl(JNIEnv *env, jclass cls, jstring url, jstring keyName) {
    const char *name = (*env)->GetStringUTFChars(env, keyName, NULL);
    char *secret = read_secret(name);
    (*env)->ReleaseStringUTFChars(env, keyName, name);
    if (!secret) return NULL;
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    char *text = calloc(1, strlen(u) + strlen(secret) + 8);
    sprintf(text, "%s&key=%s", u, secret);
    (*env)->ReleaseStringUTFChars(env, url, u);
    jstring result = hex_digest(env, 3, text);
    free(text);
    free(secret);
    return result;
}

/* The named PEM key: *isPrivate tells which kind it is. */
static RSA *load_rsa(JNIEnv *env, jstring keyName, int *isPrivate) {
    const char *name = (*env)->GetStringUTFChars(env, keyName, NULL);
    char path[1024];
    snprintf(path, sizeof path, "%s/%s.pem", KEY_DIR, name);
    (*env)->ReleaseStringUTFChars(env, keyName, name);
    FILE *f = fopen(path, "r");
    if (!f) return NULL;
    RSA *rsa = PEM_read_RSAPrivateKey(f, NULL, NULL, NULL);
    *isPrivate = rsa != NULL;
    if (!rsa) {
        rewind(f);
        rsa = PEM_read_RSA_PUBKEY(f, NULL, NULL, NULL);
    }
    fclose(f);
    return rsa;
}

static jbyteArray rsa_blocks(JNIEnv *env, jstring keyName, jbyteArray data, int encrypt) {
    int isPrivate = 0;
    RSA *rsa = load_rsa(env, keyName, &isPrivate);
    if (!rsa || data == NULL) {
        if (rsa) RSA_free(rsa);
        return NULL;
    }
    int size = RSA_size(rsa);
    int block = encrypt ? size - 11 : size;
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);
    unsigned char *out = malloc((len / block + 1) * size + 1);
    int outLen = 0, ok = 1;
    for (jsize off = 0; off < len && ok; off += block) {
        int n = len - off < block ? len - off : block;
        const unsigned char *from = (const unsigned char *) in + off;
        int r;
        if (encrypt) {
            r = isPrivate ? RSA_private_encrypt(n, from, out + outLen, rsa, RSA_PKCS1_PADDING)
                          : RSA_public_encrypt(n, from, out + outLen, rsa, RSA_PKCS1_PADDING);
        } else {
            r = isPrivate ? RSA_private_decrypt(n, from, out + outLen, rsa, RSA_PKCS1_PADDING)
                          : RSA_public_decrypt(n, from, out + outLen, rsa, RSA_PKCS1_PADDING);
        }
        if (r < 0) ok = 0; else outLen += r;
    }
    (*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
    RSA_free(rsa);
    jbyteArray result = NULL;
    if (ok) {
        result = (*env)->NewByteArray(env, outLen);
        (*env)->SetByteArrayRegion(env, result, 0, outLen, (const jbyte *) out);
    }
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_cn_albevex_framework_jnibridge_JCC_encryptByRsa(JNIEnv *env, jclass cls, jstring key, jint algorithm, jbyteArray data) {
    return rsa_blocks(env, key, data, 1);
}

JNIEXPORT jbyteArray JNICALL
Java_cn_albevex_framework_jnibridge_JCC_decryptByRsa(JNIEnv *env, jclass cls, jstring key, jint algorithm, jbyteArray data) {
    return rsa_blocks(env, key, data, 0);
}

static jbyteArray aes(JNIEnv *env, jcharArray key, jbyteArray data, int encrypt) {
    if (key == NULL || data == NULL) return NULL;
    jsize keyLen = (*env)->GetArrayLength(env, key);
    jchar *chars = (*env)->GetCharArrayElements(env, key, NULL);
    unsigned char *keyText = malloc(keyLen + 1);
    for (jsize i = 0; i < keyLen; i++) keyText[i] = (unsigned char) chars[i];
    (*env)->ReleaseCharArrayElements(env, key, chars, JNI_ABORT);
    unsigned char aesKey[32];
    unsigned int mdLen;
    EVP_Digest(keyText, keyLen, aesKey, &mdLen, EVP_sha256(), NULL);
    free(keyText);

    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);
    unsigned char *out = malloc(len + 64);
    unsigned char iv[16];
    int outLen = 0, n = 0, ok = 1;
    const unsigned char *from = (const unsigned char *) in;
    int fromLen = len;
    if (encrypt) {
        RAND_bytes(iv, 16);
        memcpy(out, iv, 16);
        outLen = 16;
    } else if (len < 32) {
        ok = 0;
    } else {
        memcpy(iv, in, 16);
        from += 16;
        fromLen -= 16;
    }
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    if (ok) ok = EVP_CipherInit_ex(ctx, EVP_aes_256_cbc(), NULL, aesKey, iv, encrypt);
    if (ok) ok = EVP_CipherUpdate(ctx, out + outLen, &n, from, fromLen);
    if (ok) { outLen += n; ok = EVP_CipherFinal_ex(ctx, out + outLen, &n); }
    if (ok) outLen += n;
    EVP_CIPHER_CTX_free(ctx);
    (*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
    jbyteArray result = NULL;
    if (ok) {
        result = (*env)->NewByteArray(env, outLen);
        (*env)->SetByteArrayRegion(env, result, 0, outLen, (const jbyte *) out);
    }
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_cn_albevex_framework_jnibridge_JCC_encryptByAes(JNIEnv *env, jclass cls, jcharArray key, jbyteArray data) {
    return aes(env, key, data, 1);
}

JNIEXPORT jbyteArray JNICALL
Java_cn_albevex_framework_jnibridge_JCC_decryptByAes(JNIEnv *env, jclass cls, jcharArray key, jbyteArray data) {
    return aes(env, key, data, 0);
}

JNIEXPORT void JNICALL
Java_cn_albevex_framework_jnibridge_JCC_initNative(JNIEnv *env, jclass cls, jobject context) {
    /* The keys are read from KEY_DIR when used; nothing to set up. */
}

JNIEXPORT jstring JNICALL
Java_cn_albevex_framework_jnibridge_JCC_asWell(JNIEnv *env, jclass cls) {
    /* No private text is held by this stand-in. */
    return (*env)->NewStringUTF(env, "");
}
