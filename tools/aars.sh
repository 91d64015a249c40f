#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that
# copy-dependencies put in target/aar (compile) and target/aar-test (test only),
# puts their classes on the class path, and makes R and target/resources.ap_ with one aapt call.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aarx && mkdir -p $T/aarx $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=()
for kind in aar aar-test; do
  out=$T/classes; [ $kind = aar-test ] && out=$T/test-classes
  for a in $T/$kind/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aarx/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && { unzip -qo "$j" -d "$out" -x 'META-INF/*' || true; }
    done
    if [ $kind = aar ]; then
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s:' "${pkgs[@]}")cn.albevex.jssdk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
rm -rf $T/aar $T/aar-test
