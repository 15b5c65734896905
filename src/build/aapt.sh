#!/bin/bash
# usage: aapt.sh APP_MANIFEST APP_RES_DIR APP_ASSETS_DIR BUILD_DIR   (run by exec-maven-plugin in generate-sources)
# Unpacks every AAR (classes onto the class path, res for aapt), makes R for the app and its libraries and packs the app's assets.
set -euo pipefail
MANIFEST=$1 RES=$2 ASSETS=$3 OUT=$4
AARS=$OUT/aars R=$OUT/generated-sources/r APK=$OUT/resources.ap_
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes" "$R"
sanitize_res() { # AAPT2-era library res -> readable by aapt 1 against API 29
  local res=$1
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}
unpack() { # $1 = .aar, $2 = classes dir; prints the unpacked dir
  local d=$AARS/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then sanitize_res "$d/res"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; fi   # keeps META-INF/*.kotlin_module
    done
    touch "$d/.done"
  fi
  echo "$d"
}
read_list() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | grep -v '^$' || true; fi; }
main_aars=$(read_list "$OUT/aars.order")
for a in $(read_list "$OUT/test-aars.order" | grep -vxF "$main_aars"); do unpack "$a" "$OUT/test-classes" >/dev/null; done
args=(-S "$RES") pkgs=()
for a in $main_aars; do          # class path order: app res first = highest priority
  d=$(unpack "$a" "$OUT/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
stamp=$OUT/aapt.stamp
if [ -f "$stamp" ] && [ -f "$APK" ] && [ -z "$(find "$RES" "$ASSETS" "$MANIFEST" "$OUT/aars.order" -newer "$stamp" | head -1)" ]; then exit 0; fi
rm -rf "$R"; mkdir -p "$R"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" \
  -J "$R" -F "$APK" --extra-packages "$extra"
jar uf "$APK" -C "$ASSETS/.." assets   # not aapt -A, which refuses names that are not ASCII; jar marks them UTF-8, as Robolectric reads them
find "$R" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +   # 60 MB -> 13 MB of R.java
touch "$stamp"
