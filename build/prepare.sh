#!/usr/bin/env bash
# Android side of the Maven build, run by exec-maven-plugin in generate-sources, after
# dependency:copy-dependencies has put the AARs in target/aars (main) and target/test-aars (Robolectric's).
#  1. unzip each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes)
#  2. copy each AAR's res, rewritten for aapt v1 (build/res-fix.sh)
#  3. one aapt run: app manifest + src/main/res + AAR res -> target/generated-sources/r/.../R.java,
#     target/android/R.txt and target/android/resources.ap_ (fixed ids of res/values/public.xml are kept)
#  4. one R class per library (build/lib-r.sh), compiled straight into target/classes
#  5. target/test-classes/com/android/tools/test_config.properties for Robolectric
# Skips all of it when nothing it reads changed since its last run.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
PKG=ixvelio.app.valvotec
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=$ROOT/target
A=$T/android
STAMP=$A/.prepared

for tool in aapt unzip javac; do
  command -v $tool >/dev/null || { echo "prepare.sh: $tool missing (.ci/run installs aapt and unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "prepare.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

inputs=(src/main/AndroidManifest.xml src/main/res build "$T/aars" "$T/test-aars")
[ -d src/main/assets ] && inputs+=(src/main/assets)
if [ -f "$STAMP" ] && [ -f "$A/resources.ap_" ] && [ -f "$T/generated-sources/r/${PKG//.//}/R.java" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$STAMP" 2>/dev/null | head -n 1)" ]; then
  echo "prepare.sh: Android resources up to date"
  exit 0
fi

start=$(date +%s)
rm -rf "$A" "$T/generated-sources/r"
mkdir -p "$A/x" "$A/lib-r" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# 1+2. AARs
unpack_jars() { # $1 = unzipped AAR folder, $2 = classes folder
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
  done
  return 0
}
res_args=()
fix_pids=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  x=$A/x/$name
  # unzip exits 11 when one of the patterns has no match: fine
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$x" || [ $? -eq 11 ]
  unpack_jars "$x" "$T/classes"
  # the old support-library AARs' res duplicates androidx's (with clashing attr formats): classes only
  case $name in com.android.support.*|android.arch.*) continue ;; esac
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    bash build/res-fix.sh "$x/res" &   # in the background; waited for below
    fix_pids+=($!)
    res_args+=(-S "$x/res")
  fi
done
# test-aars holds every AAR of the test class path: unpack only those the main build does not have
if [ -d "$T/test-aars" ]; then
  for aar in "$T"/test-aars/*.aar; do
    [ -f "$aar" ] && [ ! -f "$T/aars/$(basename "$aar")" ] || continue
    x=$A/x/test-$(basename "$aar" .aar)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$x" || [ $? -eq 11 ]
    unpack_jars "$x" "$T/test-classes"
  done
fi

for pid in "${fix_pids[@]}"; do wait "$pid"; done

# 3. aapt. The app's res is staged (hard links) in target/android/app-res, because aapt v1
#    - wants "@+id/ for ids that a layout names before defining them: "@id/ -> "@+id/ outside values/
#    - has no "navigation" resource type: graphs go to res/xml (@navigation/ -> @xml/), their ids are
#      declared in values/, and R gets a `navigation` class with the same values (below).
app_res=()
nav_names=""
if [ -d src/main/res ]; then
  stage=$A/app-res
  cp -al src/main/res "$stage" 2>/dev/null || cp -r src/main/res "$stage"
  if compgen -G 'src/main/res/navigation*/*.xml' >/dev/null; then
    for d in "$stage"/navigation*; do
      q=${d##*/navigation}; mkdir -p "$stage/xml$q"; mv "$d"/* "$stage/xml$q/"; rmdir "$d"
    done
    mkdir -p "$stage/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      cat src/main/res/navigation*/*.xml | grep -o '@+id/[A-Za-z0-9_.]*' | sort -u | sed 's#@+id/\(.*\)#    <item type="id" name="\1"/>#'
      echo '</resources>'; } > "$stage/values/zz-navigation-ids.xml"
    nav_names=$(ls src/main/res/navigation*/ | sed -n 's/\.xml$//p' | sort -u | tr '\n' ' ')
  fi
  find "$stage" -name '*.xml' -not -path '*/values*' -exec grep -l '"@id/\|@navigation/' {} + |
    xargs -r sed -i -e 's#"@id/#"@+id/#g' -e 's#@navigation/#@xml/#g'
  app_res=(-S "$stage")
fi
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
  -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" \
  -I "$FRAMEWORK" --custom-package "$PKG" \
  -J "$T/generated-sources/r" --output-text-symbols "$A" -F "$A/resources.ap_"

if [ -n "$nav_names" ]; then
  r_java=$T/generated-sources/r/${PKG//.//}/R.java
  nav=$(awk -v names="$nav_names" 'BEGIN { n = split(names, a, " "); for (i = 1; i <= n; i++) want[a[i]] = 1 }
         $1 == "int" && $2 == "xml" && ($3 in want) { printf "        public static final int %s=%s;\\n", $3, $4 }' "$A/R.txt")
  sed -i '$d' "$r_java"   # drop the closing brace of class R, then add R.navigation
  printf '    public static final class navigation {\n%b    }\n}\n' "$nav" >> "$r_java"
  awk -v names="$nav_names" 'BEGIN { n = split(names, a, " "); for (i = 1; i <= n; i++) want[a[i]] = 1 }
       $1 == "int" && $2 == "xml" && ($3 in want) { print "int navigation " $3 " " $4 }' "$A/R.txt" >> "$A/R.txt"
fi

# 4. library R classes (values from the app's R.txt), compiled into target/classes
for x in "$A"/x/*; do
  [ -s "$x/R.txt" ] && [ -f "$x/AndroidManifest.xml" ] || continue
  lib_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
  [ -n "$lib_pkg" ] && [ "$lib_pkg" != "$PKG" ] || continue
  printf '%s\t%s\n' "$lib_pkg" "$x/R.txt"
done > "$A/lib-r.list"
bash build/lib-r.sh "$A/R.txt" "$A/lib-r.list" "$A/lib-r"
find "$A/lib-r" -name R.java > "$A/lib-r.sources"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$A/lib-r.sources"

# 5. Robolectric's test config (binary resources mode)
mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$ROOT/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$A/resources.ap_"
  echo "android_custom_package=$PKG"
  [ -d src/main/assets ] && echo "android_merged_assets=$ROOT/src/main/assets"
} > "$T/test-classes/com/android/tools/test_config.properties"

touch "$STAMP"
echo "prepare.sh: $(echo "${res_args[@]}" | grep -o -- '-S' | wc -l) AAR res folders, $(wc -l < "$A/lib-r.list") library R classes, $(( $(date +%s) - start )) s"
