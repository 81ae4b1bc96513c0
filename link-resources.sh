#!/bin/bash
# Unpacks each AAR's classes into target/classes and links the app's resources with the AARs'
# by Debian's aapt into R.java and the resources APK that Robolectric reads.
set -e
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=()
pkgs=()
for aar in target/aars/*.aar; do
    d="${aar%.aar}"
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "../$(basename "$aar")")
    if [ -f "$d/classes.jar" ]; then (cd target/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*'); fi
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=welrarix.messengerfootball
END
