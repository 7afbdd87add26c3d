#!/usr/bin/env bash
# Android build steps Maven has no plug-in for, run by pom.xml:
#   generate   - unpacks the AARs (classes into target/classes), makes R and target/resources.ap_ with aapt,
#                builds the native-library stand-ins into target/native
#   test-setup - unpacks the test-only AARs into target/test-classes and writes Robolectric's test_config
set -euo pipefail
cd "$(dirname "$0")"
T=target
case "$1" in
generate)
    mkdir -p $T/classes $T/generated-sources/r
    res=() pkgs=()
    for aar in $T/aar/main/*.aar; do
        d=${aar%.aar}
        rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
        [ -d "$d/res" ] && res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    done
    assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
    aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
        -S src/main/res "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
        -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
    if [ -d stubs/native ]; then
        mkdir -p $T/native
        jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
        for c in stubs/native/*.c; do
            gcc -std=c99 -O1 -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -Istubs/native \
                -o "$T/native/lib$(basename "${c%.c}").so" "$c" -lm
        done
    fi
    ;;
test-setup)
    mkdir -p $T/test-classes/com/android/tools
    for aar in $T/aar/test/*.aar; do
        unzip -p "$aar" classes.jar > $T/aar/test.jar && unzip -q -o $T/aar/test.jar -d $T/test-classes
    done
    cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.skyhawke.skypro
PROPS
    ;;
esac
