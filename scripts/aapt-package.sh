#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (v1):
# unpacks the AARs, rewrites the aapt2-only constructs in their res/, links the app's res with them
# against API-29 framework-res, writes the app's R.java and the library R classes, and the
# resource package that Robolectric reads.
# Usage: scripts/aapt-package.sh <basedir> <target dir>
set -euo pipefail
base=$1
target=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: run scripts/install-build-tools.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: run scripts/install-build-tools.sh" >&2; exit 1; }

work=$target/aapt
stamp=$work/stamp
inputs=$( { cat "$0" "$base/src/main/AndroidManifest.xml"; find "$base/src/main/res" "$target/aars" -type f -print0 | sort -z | xargs -0 stat -c '%n %s %Y'; } | md5sum | cut -d' ' -f1)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] && [ -f "$work/resources.ap_" ]; then
  exit 0
fi
rm -rf "$work"
mkdir -p "$work/unpacked" "$work/res" "$work/gen" "$work/r-classes"

res_args=(-S "$base/src/main/res")
pkgs=()
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    r=$work/res/$name
    cp -r "$dir/res" "$r"
    # aapt v1 cannot read API-30+ resource folders (Material You colours etc.).
    find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$r" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
    find "$r" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    res_args+=(-S "$r")
  fi
  # Only library packages whose classes read their R get an R class.
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ]; then
    if { unzip -p "$dir/classes.jar" 2>/dev/null || true; } | grep -aq "${pkg//./\/}/R\\$"; then
      pkgs+=("$pkg")
    fi
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$work/gen" -F "$work/resources.ap_" >"$work/aapt.log" 2>&1 \
  || { cat "$work/aapt.log" >&2; exit 1; }

app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
appdir=${app//./\/}
mkdir -p "$target/generated-sources/aapt/$appdir"
mv "$work/gen/$appdir/R.java" "$target/generated-sources/aapt/$appdir/R.java"
libr=$(find "$work/gen" -name R.java)
if [ -n "$libr" ]; then
  javac -nowarn --release 8 -d "$work/r-classes" $libr
fi
echo "$inputs" > "$stamp"
