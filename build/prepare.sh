#!/usr/bin/env bash
# Run by Maven (generate-sources): lays out what the compilers and Robolectric read.
# 1. target/src-main: src/main/java less the files on the README's "Left out of the build" list.
# 2. The AARs that Maven resolved (target/aar): their classes onto the class path, their res/ to aapt.
# 3. Debian's aapt makes R for the app and each library package, and the resource package
#    (target/resources.ap_) that Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src-main"
mkdir -p "$T"
cp -a src/main/java "$T/src-main"
sed -n '/^## Left out of the build/,/^## /p' README.md \
  | sed -n 's/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' > "$T/left-out.txt"
while read -r f; do rm -f "$T/src-main/$f"; done < "$T/left-out.txt"

# target/classes starts anew each build, so no class of a file now left out lingers there.
rm -rf "$T/classes"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar"
[ -s "$T/android-attrs.txt" ] || aapt dump resources "$FRAMEWORK" \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/android-attrs.txt"
res_args=() packages=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir/jar-classes"; unzip -qqo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$dir/jar-classes"
    done
    if [ -d "$dir/res" ]; then
      # Qualifiers past API 29 need a newer framework than Debian's; ids referenced before defined.
      rm -rf "$dir"/res/*-v3[0-9] "$dir"/res/*-v3[0-9]-*
      find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
      perl build/aapt-res.pl "$T/android-attrs.txt" "$dir/res"
    fi
    touch "$dir"
  fi
  case "$(basename "$dir")" in
    monitor-*|espresso-*) cp -a "$dir/jar-classes/." "$T/test-classes/" ;;
    *) cp -a "$dir/jar-classes/." "$T/classes/" ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"

# The android: attributes dropped from the libraries' styleables go back into R with their real ids.
ALL_JAR="${1:-$HOME/.m2/repository}/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
[ -s "$T/android-attr-ids.txt" ] || javap -cp "$ALL_JAR" -constants 'android.R$attr' > "$T/android-attr-ids.txt"
cat "$T"/aar/*/aapt-dropped.txt 2>/dev/null | sort -u > "$T/aapt-dropped.txt"
find "$T/generated-sources/r" -name R.java -print0 \
  | xargs -0 perl build/aapt-r.pl "$T/aapt-dropped.txt" "$T/android-attr-ids.txt"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selvalix.android.flapps
PROPS
