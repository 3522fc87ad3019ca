#!/usr/bin/env bash
# Build step (generate-sources): stages the app's sources, links the resources of the app and of the
# unpacked AARs with Debian's aapt2 against framework-res.apk, writes R.java for the app and each
# library package, the resource package Robolectric loads, and Robolectric's test_config.properties.
set -euo pipefail
B=$1; FRAMEWORK=$2
TOP=$(cd "$(dirname "$0")/.." && pwd)
cd "$TOP"

# Sources: the files named in build/excluded-sources.txt stay out of the build (see README).
rm -rf "$B/staged-src"; mkdir -p "$B/staged-src"
cp -rp src/main/java/. "$B/staged-src/"
grep -v '^#' build/excluded-sources.txt | while read -r f; do [ -n "$f" ] && rm -rf "$B/staged-src/$f"; done

# AARs (copied by the root pom): unpack each once; the module puts their classes.jar on its class path.
for f in "$B"/aars/files/*.aar; do
  d="$B/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$f")
done

# Resources: compile each AAR's res once, the app's res every time.
mkdir -p "$B/flat"
LIBS=(); PACKAGES=()
for d in "$B"/aars/*.*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  [ -f "$B/flat/$name.zip" ] || aapt2 compile --dir "$d/res" -o "$B/flat/$name.zip"
  LIBS+=(-R "$B/flat/$name.zip")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # androidx.recyclerview keeps its checked-in R.java; build/stable-ids.txt gives its names the same ids.
  [ "$pkg" = androidx.recyclerview ] || PACKAGES+=("$pkg")
done
aapt2 compile --dir src/main/res -o "$B/flat/app.zip"
rm -rf "$B/r-new"; mkdir -p "$B/r-new" "$B/generated-sources/r"
aapt2 link -o "$B/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${LIBS[@]}" -R "$B/flat/app.zip" --auto-add-overlay --stable-ids build/stable-ids.txt \
  --java "$B/r-new" --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"
# Unchanged R classes keep their time stamps, so the compilers can skip work.
diff -rq "$B/r-new" "$B/generated-sources/r" >/dev/null 2>&1 || { rm -rf "$B/generated-sources/r"; mv "$B/r-new" "$B/generated-sources/r"; }

mkdir -p "$B/robolectric/com/android/tools"
cat > "$B/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$TOP/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$TOP/src/main/assets
android_custom_package=jp.co.telmetia.ouennavi
PROPS
