#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes in
# target/classes (Maven puts no AAR on a class path), and makes the R classes and the resource
# package (target/resources.ap_) with Debian's aapt from src/main/res, the manifest and the AARs' res.
set -e
aars=target/aar
gen=target/generated-sources/r
res=""
packages=""
mkdir -p target/classes "$gen"
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes -x 'META-INF/*'
        done
        # aapt v1 rejects the <id name="x"/> form that some AARs use.
        [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' \
            -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    fi
    [ -d "$dir/res" ] || continue
    res="$res -S $dir/res"
    package=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    case "$package" in
        # The first commit holds these R classes.
        androidx.cardview|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;;
        *) packages="$packages:$package" ;;
    esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
    --extra-packages "${packages#:}"
