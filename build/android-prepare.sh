#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources (see pom.xml):
#  1. the AARs' classes.jar (and libs/*.jar) unpacked into target/classes, test AARs into target/test-classes;
#  2. the resources linked by Debian's aapt: src/main/res first, then every AAR's res/, into target/resources.ap_
#     with the R classes of the app and of each AAR compiled into target/classes;
#  3. Robolectric's test_config.properties, which points it at the manifest and the linked resources.
# Usage: android-prepare.sh TARGET_DIR APP_PACKAGE LOCAL_REPOSITORY
set -euo pipefail
T=$(realpath "$1"); PKG=$2; REPO=$3
ROOT=$(pwd)
FW=/usr/share/android-framework-res/framework-res.apk
ALL=$REPO/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
W=$T/android
mkdir -p "$W/unpacked" "$T/classes" "$T/test-classes"

# 1. classes
unpack() { # $1 aar folder, $2 output folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    stamp=$W/unpacked/$(basename "$aar")-$(basename "$2").done
    [ -e "$stamp" ] && continue
    tmp=$(mktemp -d)
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
    done
    rm -rf "$tmp"; touch "$stamp"
  done
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

# 2. resources
inputs=$( (ls "$T/aar/main"; find src/main/res src/main/AndroidManifest.xml $(ls -d src/main/assets 2>/dev/null) -type f -printf '%p %s %T@\n' | sort) | md5sum | cut -d' ' -f1)
if [ "$(cat "$W/res.stamp" 2>/dev/null)" != "$inputs" ] || [ ! -e "$T/resources.ap_" ]; then
  rm -rf "$W/res" "$W/gen" "$W/sup"; mkdir -p "$W/res" "$W/gen" "$W/sup/res/values"
  resdirs=(); pkgs=()
  for aar in "$T"/aar/main/*.aar; do
    name=$(basename "$aar" .aar); d=$W/res/$name
    mkdir -p "$d"; unzip -q -o "$aar" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    echo "$pkg" > "$d/package"
    [ -n "$pkg" ] && [ "$pkg" != "$PKG" ] && pkgs+=("$pkg")
    [ -d "$d/res" ] && resdirs+=(-S "$d/res")
  done
  # aapt v1 meets newer AAR resources: rewrite them on the unpacked copies; collect forward @id references.
  python3 "$ROOT/build/aapt-compat.py" "$W/res" "$W/ids/values/ids.xml" "$W/sup/res/values/public.xml" "$ALL" src/main/res
  # Framework resources newer than API 29, with their real ids: a supplement package read before framework-res.
  (cd "$W/sup" && printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > AndroidManifest.xml \
    && aapt package -f -x -M AndroidManifest.xml -S res -F sup.apk)
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -S "$W/ids" "${assets[@]}" \
    -I "$W/sup/sup.apk" -I "$FW" \
    --custom-package "$PKG" --output-text-symbols "$W/gen" -J "$W/gen" -F "$T/resources.ap_"
  # The app's R from aapt; each AAR's R with the symbols its R.txt names, valued as in the app's R.
  python3 "$ROOT/build/aapt-compat.py" --library-r "$W/gen/R.txt" "$W/res" "$W/gen" "$PKG"
  find "$W/gen" -name R.java > "$W/gen/sources"
  javac -nowarn -g:none -proc:none -implicit:none -d "$T/classes" @"$W/gen/sources"
  echo "$inputs" > "$W/res.stamp"
fi

# 3. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
