#!/bin/bash
# Runs in generate-sources: unpacks each AAR (its classes into target/classes), makes R for the app
# and every library package and target/resources.ap_ with aapt, and builds the native-lib stand-in.
set -e
T=target
X=$T/aar-x
mkdir -p $T/classes $T/generated-sources/r $T/native $X
res=(); pkgs=()
for f in $T/aar/*.aar; do
  d=$X/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
JDK=${JDK_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" stubs/native-lib.c -o $T/native/libnative-lib.so
