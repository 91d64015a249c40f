#!/usr/bin/env bash
# Build step for the stand-ins (run by Maven in generate-test-resources), all into target/stubs:
#  - server.p12 / trust.p12: a certificate for every name in stubs/hosts (keytool, SAN entries),
#    served by the stand-in server and trusted by the test JVM (-Djavax.net.ssl.trustStore);
#  - keys/: the RSA key pairs and the named secrets of the native library's stand-in, made here
#    (openssl) and shared by the library and the stand-in server;
#  - libframework.so: the native library's stand-in (stubs/native, gcc).
set -e
cd "$(dirname "$0")/.."
T=target/stubs
mkdir -p $T/keys
P=stubpass

if [ ! -f $T/server.p12 ] || [ stubs/hosts -nt $T/server.p12 ]; then
  rm -f $T/server.p12 $T/trust.p12 $T/server.crt
  san=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^127\.' | grep . | sort -u | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=stubserver -ext "SAN=$san,ip:127.0.0.1" \
    -keystore $T/server.p12 -storetype PKCS12 -storepass $P -keypass $P -noprompt 2>/dev/null
  keytool -exportcert -alias stubserver -keystore $T/server.p12 -storepass $P -file $T/server.crt 2>/dev/null
  keytool -importcert -alias stubserver -file $T/server.crt -keystore $T/trust.p12 \
    -storetype PKCS12 -storepass $P -noprompt 2>/dev/null
fi

# RSA pairs: <name>_private_key.pem / <name>_public_key.pem
for pair in preg passport; do
  if [ ! -f $T/keys/${pair}_private_key.pem ]; then
    openssl genpkey -algorithm RSA -pkeyopt rsa_keygen_bits:2048 -out $T/keys/${pair}_private_key.pem 2>/dev/null
    openssl pkey -in $T/keys/${pair}_private_key.pem -pubout -out $T/keys/${pair}_public_key.pem
  fi
done
# Named secrets for request signatures (one word a name; an area that signs with another name adds it here)
for name in sign_key_1 sign_key_2 sign_key_3 token_key mama_ad; do
  [ -f $T/keys/$name ] || openssl rand -hex 16 > $T/keys/$name
done

if [ -f stubs/native/framework.c ] && { [ ! -f $T/libframework.so ] || [ stubs/native/framework.c -nt $T/libframework.so ]; }; then
  jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -O2 -Wno-deprecated-declarations -o $T/libframework.so stubs/native/framework.c \
    -I"$jh/include" -I"$jh/include/linux" -DKEY_DIR="\"$(pwd)/$T/keys\"" -lcrypto
fi
