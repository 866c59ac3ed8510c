#!/usr/bin/env bash
# Run by the build before compiling: unpacks the AARs that Maven resolved (target/aars), puts each one's
# classes.jar on the class path (target/classes), and lets Debian's aapt write R for the app and for each
# library with resources, and the resource package that Robolectric loads.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
A=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$A" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for f in "$T"/aars/*.aar; do
  d=$A/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$f" -d "$d"; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" -I "$FW" -S "$ROOT/src/main/res" "${res[@]}" \
  --extra-packages "$extra"
# The app's own sources hold Manifest (its permission's name), which aapt writes too.
rm -f "$T/generated-sources/r/rs/quamenia/krchoksey/screen/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=rs.quamenia.krchoksey.screen
P
