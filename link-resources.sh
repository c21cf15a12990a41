#!/bin/bash
# Maven runs this in generate-sources, after copying the AAR dependencies to $1/aar/{main,test}.
# It unpacks each AAR, puts its classes.jar on the class path (main or test), and links the app's
# resources with the main AARs' through aapt into R classes, a resource apk, and Robolectric's
# test_config.properties.
set -euo pipefail
target=$1
res=(-S src/main/res)
packages=()
for scope in main test; do
    classes=$target/classes
    [ $scope = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target"/aar/$scope/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -q "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
        if [ $scope = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.* package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talvanix
PROPERTIES
