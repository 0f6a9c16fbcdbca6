#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path in target/classes, res/ for aapt),
# then makes R.java for the app and every AAR package, and the resource apk, with Debian's aapt.
# Robolectric finds the result through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# The bindings inline R's ids: dropping them and their compile state makes every build make them anew.
rm -rf "$T/aar" "$T/generated-sources/r" "$T/generated-sources/butterknife" \
  "$T/maven-status/maven-compiler-plugin/compile/butterknife"
mkdir -p "$T/aar" "$T/classes/com/android/tools" "$T/generated-sources/r"
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # unzip exits 11 where a jar has no META-INF to leave out
    [ ! -f "$j" ] || unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  done
done
packages=$(for m in "$T"/aar/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1
done | sort -u | paste -sd: -)
res=()
for r in "$T"/aar/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F "$T/app.apk"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=io.dcloud.H566B75B0
PROPS
