#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar-files, puts their
# classes on the class path (target/classes), patches their res/ so that Debian's aapt 1 takes them,
# generates R for the app and every library package, packs the resources into target/app-resources.ap_
# and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
mkdir -p "$target"
exec 9>"$target/.android-resources.lock"
flock 9
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
    sudo=""
    [ "$(id -u)" = 0 ] || sudo=sudo
    $sudo apt-get -o DPkg::Lock::Timeout=600 update -qq
    DEBIAN_FRONTEND=noninteractive $sudo apt-get -o DPkg::Lock::Timeout=600 install -y -qq aapt android-framework-res unzip >/dev/null
fi

mkdir -p "$target/aar" "$target/classes"
packages=()
resdirs=()
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
        if [ -d "$dir/res" ]; then
            # aapt 1 knows the framework up to API 29
            find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
                s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
                s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
                s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
                s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
                s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
            ' {} +
            if [ -s "$dir/R.txt" ]; then
                mkdir -p "$dir/res/values"
                { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
                  awk '$2 == "id" { printf "    <item type=\"id\" name=\"%s\"/>\n", $3 }' "$dir/R.txt"
                  echo '</resources>'; } > "$dir/res/values/aar-ids.xml"
            fi
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ]; then
        resdirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -f "$target"/classes/META-INF/MANIFEST.MF "$target"/classes/module-info.class

mkdir -p "$target/generated-test-resources/com/android/tools"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$target/r-new"; mkdir -p "$target/r-new"
aapt package -f -m --auto-add-overlay --no-crunch \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
    -I "$framework" -J "$target/r-new" --extra-packages "$extra" \
    -F "$target/app-resources.ap_.new"
mv -f "$target/app-resources.ap_.new" "$target/app-resources.ap_"
# replace only the R files that changed, each at once, so that a running compiler never reads half a file
(cd "$target/r-new" && find . -name R.java) | while read -r r; do
    if ! cmp -s "$target/r-new/$r" "$target/generated-sources/r/$r"; then
        mkdir -p "$(dirname "$target/generated-sources/r/$r")"
        mv -f "$target/r-new/$r" "$target/generated-sources/r/$r"
    fi
done

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath "$target/app-resources.ap_")
android_custom_package=com.stickermaster
PROPS
