#!/usr/bin/env bash
# Run by Maven: unpacks the AARs in target/aar onto the class paths, links all resources with
# Debian's aapt into R.java and the resource apk, and tells Robolectric where they are.
set -euo pipefail
aar=target/aar
mkdir -p target/classes target/test-classes/com/android/tools target/tmp target/generated-sources/r
for f in "$aar"/*.aar; do
    d="${f%.aar}"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    # aapt v1 rejects <id name="x"/> in res/values.
    [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/g' "$d/res/values/values.xml"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d target/classes; done
done
res=()
for r in "$aar"/*/res; do res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate \
    -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.velvano.makarsankrantiphotoframes
PROPS
