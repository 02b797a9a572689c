#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path and has no
# Android resource compiler, so this script
#  1. unpacks the AARs that dependency:copy-dependencies left in target/aars and puts their
#     classes.jar (and libs/*.jar) into target/classes, where javac, kotlinc and the tests see them;
#  2. links src/main/res with the AARs' res and the manifest through Debian's aapt against
#     API 29's framework-res.apk, giving target/generated-sources/r (R of the app, of
#     com.mitavik.mobile.uicomponents and of each AAR package) and target/resources.ap_;
#  3. copies src/main/java into target/src-included without the files listed in the pom
#     (excluded.sources): the one list of files that are left out of the build; and beside them
#     stubs/main, the stand-ins for outside classes that no registry serves.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${T:-target}")
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/res-extra/values

packages=()
resdirs=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt v1 links against API 29: leave out folders for newer API levels
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      # aapt v1 refuses a format on android: attributes inside declare-styleable
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/(<attr [^>]*name="android:[^"]*")[^>]*format="[^"]*"/\1/; s/(<attr )format="[^"]*" (name="android:)/\1\2/; s/<id name=/<item type="id" name=/; /<attr name="android:lStar"/d' {} +
    fi
    touch "$d/.done"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
  # androidx.lifecycle.runtime's R is in src/main/java
  [ -n "$p" ] && [ "$p" != androidx.lifecycle.runtime ] && packages+=("$p")
done

# ids that AAR layouts refer to with @id/ before they are created
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  cat $T/aar/*/res/layout*/*.xml 2>/dev/null | grep -o '@id/[A-Za-z0-9_]*' | sort -u | sed 's|@id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'
} > $T/res-extra/values/ids.xml

extra=$(printf '%s\n' "${packages[@]}" com.mitavik.mobile.uicomponents | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res -S $T/res-extra "${resdirs[@]}" "${assets[@]}" -I "$FW" -F $T/resources.ap_ \
  --extra-packages "$extra" >$T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }
# android:lStar (API 31) was dropped from ColorStateListItem: its index reads the app attr lStar
find $T/generated-sources/r -name R.java -exec sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +

rm -rf $T/src-included
mkdir -p $T/src-included
# one entry a line: a file, or a folder ending in / (paths under src/main/java)
printf '%s\n' ${EXCLUDED_SOURCES:-} > $T/excluded.txt
echo "#" >> $T/excluded.txt
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' |
  awk 'NR==FNR { if ($0 ~ /\/$/) dirs[$0]; else files[$0]; next }
       !($0 in files) { for (d in dirs) if (index($0, d) == 1) next; print }' $T/excluded.txt - |
  tar -cf - -T - | tar -xf - -C $T/src-included)
# stand-ins for outside classes that the app's code compiles against (stubs/main, see README)
if [ -d stubs/main ]; then cp -r stubs/main/. $T/src-included/; fi
