#!/usr/bin/env bash
# Android-without-Gradle build steps, run by Maven (antrun, generate-sources phase).
#  1. jetify the old com.android.support based slidinguppanel aar (jetifier-processor classpath passed in $JETIFIER_CP)
#  2. unzip every aar; classes.jar (+ libs/*.jar) go into target/classes (main aars) or target/test-classes (test-only aars)
#  3. aapt (v1, Debian) -> app R.java + R.txt + target/app.ap_ (binary resources for Robolectric); tools/GenR.java -> compact library R classes
#  4. gcc -> target/native/libnative-lib.so
set -euo pipefail
BASE=${1:?basedir}; T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v gcc >/dev/null; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then  # root on Debian (CI): install the build tools
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res gcc libc6-dev >/dev/null
  else
    echo "missing tools: apt-get install -y aapt android-framework-res gcc" >&2; exit 1
  fi
fi

# 1. jetifier (slidinguppanel 3.4.0 references android.support.* classes)
for f in "$T"/aars/library-3.4.0.aar; do
  [ -f "$f" ] || continue
  java -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "$f" "$f.jetified" && mv "$f.jetified" "$f"
done

# 2. unzip aars
unpack() { # $1 = aar dir, $2 = classes output dir
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    # aapt v1 cannot read two aapt2-era constructs: <id name=".."/> and a format= on a reused android: attr
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do  # keep META-INF: Kotlin needs the *.kotlin_module files
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"

# 3. aapt: app res first (highest priority), then every library res dir; R classes for every library package
RES=(-S "$BASE/src/main/res"); LIBS=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then LIBS+=("$p=$d/R.txt"); fi
done
# aapt v1 rejects forward @id/x references (material 1.4 layouts): pre-declare every @+id of every layout
mkdir -p "$T/generated-res/values"
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$BASE/src/main/res" "$T"/aars/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$T/generated-res/values/ids.xml"
RES+=(-S "$T/generated-res")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FRAMEWORK" \
  -A "$BASE/src/main/assets" -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/app.ap_"
# library R classes: only each library's own R.txt symbols, with the app's final ids (keeps javac/kotlinc input small)
java "$BASE/tools/GenR.java" "$T/R.txt" "$T/generated-sources/r" "${LIBS[@]}"

# 4. JNI library
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/libnative-lib.so" "$BASE/stubs/native-lib/native-lib.c"
echo "android-build: $(ls "$T"/aars/*.aar | wc -l) aars, ${#LIBS[@]} library R classes, app.ap_ $(stat -c %s "$T/app.ap_") bytes"
