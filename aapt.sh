#!/usr/bin/env bash
# Does what Maven can't for an Android app: unpacks the AARs that dependency:copy-dependencies put in
# target/aar (classes to target/classes, Robolectric's own androidx.test ones to target/test-classes),
# then Debian's aapt makes R for the app and every library package, and the resource apk with the assets.
set -euo pipefail
cd "$(dirname "$0")"
res=() packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case $aar in
    target/aar/androidx.test*) out=target/test-classes ;;
    *) out=target/classes
       if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
       packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)") ;;
  esac
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/app-res.apk
