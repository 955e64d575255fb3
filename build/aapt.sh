#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied every AAR to
# target/aar/main (compile+runtime scope) and target/aar/test (test scope, includes main ones too).
#  - main AARs: classes.jar (+ libs/*.jar) -> target/classes ; res/ -> one aapt (aapt1) call
#  - test-only AARs (androidx.test:monitor, espresso-idling-resource from robolectric) -> target/aar-test-classes
#  - aapt: resource apk for Robolectric + R.java for the app package and every library package
#  - writes com/android/tools/test_config.properties (Robolectric binary-resources mode)
set -euo pipefail
BASE="$1"; T="$2"; APP_PKG="$3"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MAIN_AARS="$T/aar/main"; TEST_AARS="$T/aar/test"; X="$T/aar/exploded"
GEN="$T/generated-sources/r"; APK="$T/app-resources.apk"; STAMP="$T/aar-stamp"
R_MODE="${R_MODE:-stub}"   # stub | full  (see below)

# warm builds: skip when the AAR set, the app res/manifest and this script are unchanged
KEY="$(ls "$MAIN_AARS" "$TEST_AARS" | md5sum) $R_MODE"
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ "$(head -1 "$STAMP")" = "$KEY" ] && [ -d "$T/classes/androidx" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" "$0" -newer "$STAMP" -print -quit)" ]; then
  echo "[aapt.sh] up to date"; exit 0
fi
rm -rf "$X" "$GEN" "$T/aar-test-classes"; mkdir -p "$X" "$GEN" "$T/classes" "$T/aar-test-classes"

unpack_aar() { # $1 = .aar -> exploded dir (printed), with aapt1 compatibility fixes applied to res/
  local out="$X/$(basename "$1" .aar)"
  mkdir -p "$out"; unzip -q -o "$1" -d "$out"
  if [ -d "$out/res" ]; then
    # values written by AGP/aapt2 that aapt1 rejects:
    #   <id name="x"/>                      -> <item type="id" name="x"/>
    #   <attr format="f" name="android:x"/>  -> <attr name="android:x"/>   ("already defined")
    find "$out/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    # forward references "@id/x" (aapt2 ok, aapt1 "No resource found") -> "@+id/x"
    find "$out/res" -name '*.xml' -not -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
  echo "$out"
}
extract_classes() { # $1 = exploded aar, $2 = dest dir
  local j; for j in "$1"/classes.jar "$1"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done; return 0
}

RES_ARGS=(); PKGS=(); N=0
for a in "$MAIN_AARS"/*.aar; do
  d=$(unpack_aar "$a"); N=$((N+1))
  extract_classes "$d" "$T/classes"
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
NT=0
for a in "$TEST_AARS"/*.aar; do
  [ -f "$a" ] && [ ! -f "$MAIN_AARS/$(basename "$a")" ] || continue
  extract_classes "$(unpack_aar "$a")" "$T/aar-test-classes"; NT=$((NT+1))
done
echo "[aapt.sh] $N main AARs ($(( ${#RES_ARGS[@]} / 2 )) with res/), $NT test-only AARs"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
# R_MODE=full : aapt --extra-packages writes a full copy of the app R.java (~2 MB) into every library package
# R_MODE=stub : only the app R is generated; each library R.<type> is an empty subclass of the app's R.<type>,
#               so library bytecode's getstatic androidx/appcompat/R$attr.foo resolves via the superclass
EXTRA_ARGS=(); [ "$R_MODE" = full ] && EXTRA_ARGS=(--extra-packages "$EXTRA")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" -J "$GEN" "${EXTRA_ARGS[@]}" -F "$APK"
if [ "$R_MODE" = stub ]; then
  APP_R="$GEN/${APP_PKG//.//}/R.java"
  sed -i 's/public static final class /public static class /' "$APP_R"
  TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
  for pkg in ${EXTRA//:/ }; do
    mkdir -p "$GEN/${pkg//.//}"
    { echo "package $pkg;"; echo "public final class R {"
      for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
      echo "}"; } > "$GEN/${pkg//.//}/R.java"
  done
fi

mkdir -p "$T/generated-test-resources/aapt/com/android/tools"
cat > "$T/generated-test-resources/aapt/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "$KEY" > "$STAMP"
