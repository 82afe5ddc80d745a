#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 = project basedir, $2 = file with ':'-separated .aar paths (from dependency:build-classpath),
#   $3 = aapt executable, $4 = framework-res.apk (Debian android-framework-res, API 29)
#   $5 = (optional) file with ':'-separated test-only .aar paths: classes go to target/test-classes
# Produces:
#   target/classes/**                       classes of every AAR's classes.jar (+ libs/*.jar)
#   target/test-classes/**                  classes of test-only AARs (e.g. androidx.test:monitor)
#   target/aar/<name>/                      unpacked AARs (res/ patched for aapt v1)
#   target/generated-sources/aapt/**/R.java app R + one R per library package (final ids)
#   target/aapt/resources.ap_               compiled resources + assets + binary manifest
#   target/generated-test-resources/aapt/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1; LIST=$2; AAPT=${3:-aapt}; FW=${4:-/usr/share/android-framework-res/framework-res.apk}; TEST_LIST=${5:-}
T=$BASE/target
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

rm -rf "$T/aar" "$T/generated-sources/aapt" "$T/aapt" "$T/generated-test-resources/aapt" "$T/main-src"
mkdir -p "$T/aar" "$T/generated-sources/aapt" "$T/aapt" "$T/classes" "$T/generated-test-resources/aapt/com/android/tools"

RES_ARGS=(-S "$BASE/src/main/res")   # first -S wins in aapt v1: app first, then libraries in POM order
PKGS=()
declare -A RTXT=()   # library package -> its R.txt file(s)
declare -A MAIN_AAR=()
IFS=: read -r -a AARS < "$LIST" || true   # file has no trailing newline
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  MAIN_AAR[$aar]=1
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  # library classes straight into target/classes (=> on javac, kotlinc and surefire classpaths)
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 fixes
    #  1. <id name="x"/>  ->  <item type="id" name="x"/>            (savedstate 1.1.0, lifecycle 2.3.1)
    #  2. drop format= on re-declared <attr name="android:...">      (constraintlayout 2.1.4)
    #  3. "@id/ -> "@+id/ in layouts (forward refs)                  (material 1.4.0)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  # a library needs its own R class if it has resource symbols (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); RTXT[$pkg]="${RTXT[$pkg]:-} $d/R.txt"; fi
  fi
done
# test-only AARs: classes only (they are not merged into the app's resources)
if [ -n "$TEST_LIST" ] && [ -s "$TEST_LIST" ]; then
  mkdir -p "$T/test-classes"
  IFS=: read -r -a TEST_AARS < "$TEST_LIST" || true
  for aar in "${TEST_AARS[@]}"; do
    [ -n "$aar" ] || continue
    [ -n "${MAIN_AAR[$aar]:-}" ] && continue      # already unpacked into target/classes
    tmp=$(mktemp -d); unzip -q -o "$aar" -d "$tmp"
    [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$T/test-classes"
    rm -rf "$tmp"
  done
fi

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSETS_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSETS_ARGS=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FW" \
  "${RES_ARGS[@]}" \
  "${ASSETS_ARGS[@]}" \
  -J "$T/generated-sources/aapt" \
  --extra-packages "$EXTRA" \
  -F "$T/aapt/resources.ap_"

# Library R classes: keep only the symbols of each library's R.txt (as AGP does); ids stay the final merged ids.
for pkg in "${!RTXT[@]}"; do
  rj=$T/generated-sources/aapt/${pkg//.//}/R.java
  # shellcheck disable=SC2086
  awk -f "$BASE/build/filter-r.awk" ${RTXT[$pkg]} - < "$rj" > "$rj.tmp" && mv "$rj.tmp" "$rj"
done

cat > "$T/generated-test-resources/aapt/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt.sh: $(echo "${RES_ARGS[@]}" | grep -o -- '-S' | wc -l) res dirs, ${#PKGS[@]} library R packages"
