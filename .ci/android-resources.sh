#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AAR libraries into target/classes and makes R.java
# for the app and every library package, plus the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-unpacked"
# The app's assets and every library's, in one folder: aapt takes one assets folder.
rm -rf "$target/merged-assets"; mkdir -p "$target/merged-assets"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
    touch "$dir"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/merged-assets/"
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
cp -r src/main/assets/. "$target/merged-assets/"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -A "$target/merged-assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
# The tree holds its own Manifest.java; aapt's copy would be a second class of that name.
rm -f "$target/generated-sources/r/com/evvotec/yunprint/Manifest.java"
