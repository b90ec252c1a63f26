#!/bin/bash
# Puts every AAR's classes on the class path (target/classes), every apklib's sources among the sources to compile
# (target/generated-sources/apklib), and makes R with aapt from src/main/res and the AARs' and apklibs' res folders,
# with the assets of src/main/assets. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
resargs=(-S src/main/res)
packages=()
IFS=":" read -ra aars < "$T/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -f "$aar" ] || continue
  name=$(echo "$aar" | awk -F/ '{print $(NF-3)"."$(NF-2)"-"$(NF-1)}')
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# apklibs (Android-PullToRefresh): sources and res; their R package is the one their sources import R from
IFS=":" read -ra apklibs < "$T/apklibs.txt" || true
for apklib in "${apklibs[@]}"; do
  [ -f "$apklib" ] || continue
  dir="$T/apklib/$(basename "$apklib" .apklib)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir" "$T/generated-sources/apklib"
    unzip -q -o "$apklib" -d "$dir"
    cp -r "$dir/src/." "$T/generated-sources/apklib/"
    touch "$dir/.done"
  fi
  resargs+=(-S "$dir/res")
  packages+=($(grep -rhoE 'import [a-z0-9_.]+\.R;' "$dir/src" | sed 's/import \(.*\)\.R;/\1/' | sort -u))
done
# PullToRefresh's web view classes use android.util.FloatMath, which the SDK no longer has; the app uses neither
rm -f "$T/generated-sources/apklib/com/handmark/pulltorefresh/library/PullToRefreshWebView.java" \
  "$T/generated-sources/apklib/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java"
extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resargs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.mivetro
PROPS
