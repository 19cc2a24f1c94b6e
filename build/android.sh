#!/usr/bin/env bash
# Unpacks the AAR libraries, has Debian's aapt make R for the app and each library package,
# builds the native-lib stand-in and writes Robolectric's test_config.properties.
# Run by Maven (generate-sources) from the project root; $1 is the JDK home.
set -euo pipefail
top=$(pwd)
target=$top/target
java_home=$1
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/aar-res" "$target/generated-sources/r" "$target/classes" "$target/test-classes" "$target/native"

res_args=()
packages=()
for aar in "$target"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  out=$target/aar-res/$(basename "$aar" .aar)
  mkdir -p "$out"
  unzip -qo "$aar" -d "$out"
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$out/res" ] && [ "$scope" != test ]; then
    # aapt 10 takes no <id> tag in values files.
    { grep -rl '<id name=' "$out/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g'
    res_args+=(-S "$out/res")
    if [ -s "$out/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
    fi
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -m -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libnative-lib.so" stubs/native-lib.c

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ios13WallpaperiPhone.wallpapers
PROPS
