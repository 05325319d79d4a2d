#!/bin/bash
# Run by Maven (generate-sources) from the project directory, after
# dependency:build-classpath wrote the ':'-separated paths of every AAR dependency
# to target/aars.txt.
#  1. Unpacks each AAR into target/aar/<name>/ and its classes.jar (and libs/*.jar)
#     into target/classes, where javac, surefire and exec already look.
#  2. Compiles the app's res plus every AAR's res with Debian's aapt into
#     target/app.ap_ (read by Robolectric, see test_config.properties) and writes
#     R.java for the app and for each library package whose R.txt is not empty,
#     except a package whose R.java the app keeps by hand in src/main/java.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/aar target/classes target/generated-sources/r
res=() extra=()
IFS=: read -ra aars < target/aars.txt || true  # the file has no final newline
for aar in "${aars[@]}"; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -s "$d/R.txt" ] && [ ! -f "src/main/java/${pkg//.//}/R.java" ]; then
    extra+=("$pkg")
  fi
done
# -S order: the app's res first; it wins over the libraries' on a clash.
if ! aapt package -f -m --auto-add-overlay -I "$FW" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -J target/generated-sources/r -F target/app.ap_; then
  echo "aapt.sh: on 'First type is not attr!': each resource type needs a <public> pin in" \
       "src/main/res/values/public.xml, and type id 0x01 must stay empty (see its comment)." >&2
  exit 1
fi
