#!/bin/bash
# Compiles app + AAR resources (one resource table; the app's R also under the project's two library packages) with Debian's aapt (v1) against API 29 framework-res.
# Output: target/generated-sources/r/**/R.java (app package from aapt, one R per AAR package from RGen),
#         target/resources.ap_ (binary resources for Robolectric), target/R.txt
set -euo pipefail
AARS=${1:-target/aars}; OUT=${2:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java
[ -n "${DROP_V31:-}" ] && find "$AARS" -type d -regex ".*/res/[a-z]+-.*v3[1-9].*" -prune -exec rm -rf {} +
"$JAVA" "$(dirname "$0")/AarResFix.java" "$AARS"   # make AAR values XML acceptable to aapt v1
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
RES_ARGS=()
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
# aapt v1 has no "navigation" resource type: stage app res, move navigation/*.xml to xml/,
# rewrite @navigation/ to @xml/, and add an R.navigation alias class afterwards.
APP_RES="$OUT/app-res"; rm -rf "$APP_RES"; cp -r "${RES_SRC:-src/main/res}" "$APP_RES"
NAV_NAMES=()
if [ -d "$APP_RES/navigation" ]; then
  mkdir -p "$APP_RES/xml"
  for f in "$APP_RES"/navigation/*.xml; do NAV_NAMES+=("$(basename "$f" .xml)"); mv "$f" "$APP_RES/xml/"; done
  rmdir "$APP_RES/navigation"
  { grep -rl '@navigation/' "$APP_RES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
# aapt v1 rejects @id/x when x is only declared (@+id/x) later or in another file: declare all ids up front
mkdir -p "$APP_RES/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$APP_RES" "${RES_ARGS[@]/#-S/}" 2>/dev/null || true; } | sed 's#@+id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$APP_RES/values/zz_generated_ids.xml"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S "$APP_RES" "${RES_ARGS[@]}" \
  --extra-packages com.privalix.androidnativermg:com.privalix.modules.geocomply \
  -I "$FRAMEWORK" -J "$OUT/generated-sources/r" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
set +x
# library R classes: only the symbols each AAR's R.txt names, with the app's values
"$JAVA" "$(dirname "$0")/RGen.java" "$OUT/R.txt" "$AARS" "$OUT/generated-sources/r" "$APP_PKG"
if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  NAVCLS="    public static final class navigation {"
  for n in "${NAV_NAMES[@]}"; do NAVCLS+=" public static final int $n = R.xml.$n;"; done
  NAVCLS+=" }"
  # the app's R and the two same-id R classes of the project's own library packages
  for PKG in "$APP_PKG" com.privalix.androidnativermg com.privalix.modules.geocomply; do
    RJAVA="$OUT/generated-sources/r/${PKG//.//}/R.java"
    # insert before the final closing brace of class R
    head -n -1 "$RJAVA" > "$RJAVA.tmp"; printf "%s\n}\n" "$NAVCLS" >> "$RJAVA.tmp"; mv "$RJAVA.tmp" "$RJAVA"
  done
fi
