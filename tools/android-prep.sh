#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (generate-sources):
#  1. each AAR's classes into the class output dirs, its res/ unpacked for aapt
#  2. aapt v1 links the app's and the AARs' resources, writes R.java for every R package and resources.ap_
set -euo pipefail
BASE=$1; OUT=$2; EXTRA=${3:-}
AND=$OUT/android; AAR=$AND/aar; RGEN=$OUT/generated-sources/r
mkdir -p "$AND" "$AAR" "$RGEN" "$OUT/classes" "$OUT/test-classes"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs
stamp=$AND/aars.stamp
if [ ! -f "$stamp" ] || ! cmp -s <(cat "$AND/aars-main.txt" "$AND/aars-test.txt") "$stamp"; then
  rm -rf "$OUT/classes" "$OUT/test-classes" "$AAR" "$AND/resources.ap_"; mkdir -p "$OUT/classes" "$OUT/test-classes" "$AAR"
  main=$(tr ':' '\n' < "$AND/aars-main.txt")
  for a in $(tr ':' '\n' < "$AND/aars-test.txt"); do
    [ -n "$a" ] || continue
    name=$(basename "$a" .aar); d=$AAR/$name; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    if grep -qxF "$a" <<<"$main"; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi; done
    if [ -d "$d/res" ]; then
      grep -rl '<id ' "$d/res" 2>/dev/null | xargs -r sed -i -E 's|<id name="([^"]+)"[[:space:]]*/>|<item type="id" name="\1"/>|g' || true
      grep -rl 'name="android:' "$d/res" 2>/dev/null | xargs -r sed -i -E 's|(<attr) format="[^"]*" (name="android:[^"]+")|\1 \2|g; s|(<attr name="android:[^"]+") format="[^"]*"|\1|g' || true
    fi
  done
  cat "$AND/aars-main.txt" "$AND/aars-test.txt" > "$stamp"
fi

# 2. resources
RES=(-S "$BASE/src/main/res"); PKGS=()
for a in $(tr ':' '\n' < "$AND/aars-main.txt"); do
  d=$AAR/$(basename "$a" .aar)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a package whose R is hand-written in src/main/java keeps that R: aapt writes none for it
  pd=$BASE/src/main/java/${p//.//}
  if [ -n "$p" ] && [ -z "$(ls "$pd"/R.java "$pd"/R\$*.java 2>/dev/null)" ]; then PKGS+=("$p"); fi
done
IDS=$AND/ids/values; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$BASE/src/main/res" "$AAR"/*/res 2>/dev/null | sed 's|@+id/||'
    grep -hoE 'type="id" name="[A-Za-z0-9_]+"' "$BASE/src/main/res/values/public.xml" 2>/dev/null | sed -E 's/.*name="([^"]+)"/\1/'; } \
    | sort -u | sed 's|.*|<item type="id" name="&"/>|'
  echo '</resources>'; } > "$IDS/ids.xml.new"
cmp -s "$IDS/ids.xml.new" "$IDS/ids.xml" 2>/dev/null && rm "$IDS/ids.xml.new" || mv "$IDS/ids.xml.new" "$IDS/ids.xml"
RES+=(-S "$AND/ids")
ALL=$(printf '%s\n' "${PKGS[@]}" $(tr ':' '\n' <<<"$EXTRA") | grep -v '^$' | sort -u | paste -sd:)
AP=$AND/resources.ap_
if [ ! -f "$AP" ] || [ -n "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" "$IDS" -newer "$AP" 2>/dev/null | head -1)" ]; then
  rm -rf "$RGEN" "$AP"; mkdir -p "$RGEN"
  ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J "$RGEN" -F "$AP" --custom-package android.cectsan.kxcgm --extra-packages "$ALL" 2>&1 \
    | grep -v '^\s*$' >&2 || true
  [ -f "$AP" ] || { echo "aapt failed" >&2; exit 1; }
fi
