#!/usr/bin/env bash
# Rewrites (in place) a copy of an AAR's res/ folder so that aapt v1 accepts it:
#  - <id name="x"/> -> <item type="id" name="x"/>
#  - material's <macro name="m">v</macro>: every @macro/m replaced by v, the macros dropped
#  - no format= on <attr name="android:..."> (aapt v1 rejects redefining a framework attr's format)
#  - <dimen name="x">30%</dimen> -> <item type="dimen" name="x">30%</item>
#  - <attr name="android:lStar"/> dropped (not in the framework-res aapt links against; see build/lib-r.sh)
#  - "@id/ -> "@+id/ in non-values XML (layouts etc.)
set -euo pipefail
res=$1
values=$(find "$res" -path '*/values*' -name '*.xml')
others=$(find "$res" -name '*.xml' -not -path '*/values*')

# macros -> a sed script (values escaped for sed's replacement part)
macros=$(mktemp)
trap 'rm -f "$macros"' EXIT
if [ -n "$values" ] && grep -q '<macro ' $values; then
  sed -n 's/.*<macro name="\([^"]*\)">\([^<]*\)<\/macro>.*/\1\t\2/p' $values |
    awk -F'\t' '{ v = $2; gsub(/[\\&|]/, "\\\\&", v)
                   printf "s|@macro/%s([^A-Za-z0-9_])|%s\\1|g\ns|@macro/%s$|%s|\n", $1, v, $1, v }' > "$macros"
  echo '/<macro name=/d' >> "$macros"
fi

if [ -n "$values" ]; then
  sed -i -E \
    -e 's#<id name=("[^"]*")[[:space:]]*/>#<item type="id" name=\1/>#g' \
    -e 's#<id name=("[^"]*")[[:space:]]*>([^<]*)</id>#<item type="id" name=\1>\2</item>#g' \
    -e '/<attr [^>]*name="android:/ s/[[:space:]]format="[^"]*"//' \
    -e 's#<dimen name=("[^"]*")>([^<]*%)</dimen>#<item type="dimen" name=\1>\2</item>#g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' \
    $values
fi
# macros may be used anywhere (values, layouts, drawables); run twice for macros that name macros
if [ -s "$macros" ]; then
  users=$(grep -l '@macro/\|<macro ' $values $others || true)
  sed -i -E -f "$macros" $users
  users=$(grep -l '@macro/' $users || true)
  [ -z "$users" ] || sed -i -E -f "$macros" $users
fi
if [ -n "$others" ]; then
  sed -i 's#"@id/#"@+id/#g' $others
fi
