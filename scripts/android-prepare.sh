#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class path, makes R and the resource
# package with Debian's aapt, and writes the file through which Robolectric finds the resources.
# Usage: android-prepare.sh <project dir> <output dir>
set -euo pipefail
base=$1
out=$2
rm -rf "$out/unpacked" "$out/gen" "$out/test-classes" "$out/test-config"
mkdir -p "$out/unpacked" "$out/gen" "$out/test-classes" "$out/test-config/com/android/tools" \
  "$base/target/classes"
res=()
pkgs=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/unpacked/$name"
  unzip -qo "$aar" -d "$dir"
  # Robolectric's own androidx.test AARs go on the test class path only.
  case "$name" in
    androidx.test*) dest="$out/test-classes" ;;
    *) dest="$base/target/classes" ;;
  esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$dest"; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/gen" -F "$out/n270x.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/n270x.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.example.n270x
PROPS
