#!/usr/bin/env bash
# Build step run by the pom: unpacks the AARs that Maven copied to target/aars, puts their classes
# on the class path (compile scope in target/classes, test scope in target/test-classes) and makes
# R and the resource package target/resources.ap_ with Debian's aapt.
set -euo pipefail
base=$1
framework=$2
target=$base/target
unpacked=$target/aar-unpacked
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
packages=()
for scope_dir in "$target"/aars/*/; do
    scope=$(basename "$scope_dir")
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$scope_dir"*.aar; do
        [ -e "$aar" ] || continue
        dir=$unpacked/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] || continue
            # exit code 11: the jar holds nothing but META-INF
            unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]
        done
        if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_dirs+=(-S "$dir/res")
        fi
        if [ "$scope" != test ] && [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    -S "$base/src/main/res" "${res_dirs[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
