#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes go to target/classes, the test ones to
# target/test-classes) and runs aapt once over the app's and the AARs' resources,
# writing R for every package and the resource table that Robolectric loads.
set -euo pipefail
target=$1
base=$2
out=$target/aar
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/tmp"

unpack() { # aar folder-for-classes
    local aar=$1 dest=$2 dir=$out/x/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$dest"
        done
    fi
    echo "$dir"
}

res=() pkgs=()
for aar in "$out"/main/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$out"/test/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/test-classes" >/dev/null
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=cn.fenvenix.app
PROPS
