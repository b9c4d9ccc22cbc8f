#!/usr/bin/env bash
# Build step for the Android parts that Maven does not know: unpacks the aar and apklib
# libraries that Maven copied to target/libs and target/test-libs, then makes R and the
# binary resource table with aapt, and tells Robolectric where they are.
set -euo pipefail
base=$1
target=$base/target
unpacked=$target/unpacked
apklib_src=$target/generated-sources/apklib
r_src=$target/generated-sources/r
mkdir -p "$unpacked" "$apklib_src" "$r_src" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
unpack() { # archive, directory that takes its classes.jar
    local dir=$unpacked/$(basename "$1")
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
    if [ -d "$dir/src" ]; then cp -r "$dir/src/." "$apklib_src/"; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}
for lib in "$target"/libs/*.aar "$target"/libs/*.apklib; do unpack "$lib" "$target/classes"; done
for lib in "$target"/test-libs/*.aar; do [ -e "$lib" ] && unpack "$lib" "$target/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J "$r_src" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/classes/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/classes/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.welrivan.abx
PROPS
