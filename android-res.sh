#!/bin/bash
# generate-sources step (run by exec-maven-plugin from the project dir), after dependency:copy-dependencies
# has copied every AAR to target/aars/.
#  1. each AAR unpacked to target/aar/<name>/, its classes.jar (+ libs/*.jar) into target/classes,
#     which is on javac's and Surefire's class path
#  2. AAR res made digestible for aapt v1 (they are written for aapt2), then one aapt run over app + AAR res:
#     R.java for the app package and every AAR package, and the resource apk that Robolectric loads.
#  3. the stand-in server's TLS key and the trust store and hosts file that point the app's hosts at it
# Arguments: the build directory (target) and the loopback address of the stand-in server (127.0.0.1).
set -euo pipefail
T=${1:-target}; HOST=${2:-127.0.0.1}
A=$T/aar; OUT=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $OUT $A
for f in $T/aars/*.aar; do d=$A/$(basename "$f" .aar); [ -d "$d" ] || unzip -q "$f" -d "$d"; done
for j in $A/*/classes.jar $A/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done

# aapt2-only things in AAR res that aapt v1 (API 29 framework) rejects:
find $A/*/res -maxdepth 1 -type d -regex '.*-v3[1-9].*' -exec rm -rf {} +   # API 31+ resources (system_* colors, ...)
find $A/*/res -name '*.xml' -print0 | xargs -0 -r perl -0777 -i -pe '
  s#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;                       # <id> tag -> <item type="id">
  s#<attr (?:format="[^"]*" )?name="(android:[^"]*)"(?: format="[^"]*")?#<attr name="$1"#g;  # android: attr re-declared with a format
  s#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g;  # API 31 attr: keep R.styleable.X_android_lStar
  s#"\@id/#"\@+id/#g;                                                             # forward @id refs in layouts
  s#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;  # "30%" dimen'
# <macro> (material 1.7+): inline @macro/x everywhere, drop the definitions
find $A/*/res -name '*.xml' -print0 | xargs -0 -r perl -0777 -e '
  my (%m, %t); for my $f (@ARGV) { local (@ARGV, $/) = ($f); $t{$f} = <>; $m{$1} = $2 while $t{$f} =~ /<macro name="([^"]+)">\s*([^<]*?)\s*<\/macro>/g }
  exit unless %m;
  for my $f (@ARGV) { my $s = $t{$f}; $s =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; 1 while $s =~ s/\@macro\/([\w.]+)/$m{$1}/g;
    if ($s ne $t{$f}) { open my $h, ">", $f or die; print $h $s } }'

S=(); for d in $A/*/res; do S+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I $FW -J $OUT -F $T/resources.ap_ --output-text-symbols $T
# R classes of the libraries, as AGP makes them: the symbols listed in each AAR's R.txt, with the final ids
# from the app's target/R.txt (aapt's --extra-packages would copy the whole app R into every package: 160 MB of java)
perl -e '
  open my $h, "<", "'$T'/R.txt" or die; my %app = map { chomp; my ($t, $c, $n, $v) = split / /, $_, 4; ("$c $n" => "$t $v") } <$h>;
  my %r;
  for my $d (glob "'$A'/*") {
    open my $m, "<", "$d/AndroidManifest.xml" or next; my ($pkg) = join("", <$m>) =~ /package="([^"]+)"/ or next;
    open my $t, "<", "$d/R.txt" or next;
    for (<$t>) { my (undef, $c, $n) = split / /; $r{$pkg}{$c}{$n} = $app{"$c $n"} if exists $app{"$c $n"} }
  }
  for my $pkg (sort keys %r) {
    (my $dir = "'$OUT'/$pkg") =~ s#\.#/#g; system("mkdir", "-p", $dir);
    open my $o, ">", "$dir/R.java" or die; print $o "package $pkg;\npublic final class R {\n";
    for my $c (sort keys %{$r{$pkg}}) {
      print $o "  public static final class $c {\n";
      for my $n (sort keys %{$r{$pkg}{$c}}) { my ($t, $v) = split / /, $r{$pkg}{$c}{$n}, 2; print $o "    public static final $t $n = $v;\n" }
      print $o "  }\n";
    }
    print $o "}\n";
  }'

# 3. the stand-in server's certificate for every host the app calls, a trust store holding it, a hosts file
NAMES="shop.example api.shop.example app.example welfare.example scores.example chat-service.example privacy.example"
if [ ! -f $T/trust.p12 ]; then
  SAN=$(printf 'dns:%s,' $NAMES); SAN=${SAN%,}
  keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example -ext san=$SAN \
    -keystore $T/stub-server.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias shop -keystore $T/stub-server.p12 -storepass changeit -file $T/stub-server.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias shop -file $T/stub-server.cer -keystore $T/trust.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
{ echo "127.0.0.1 localhost"; for n in $NAMES; do echo "$HOST $n"; done; } > $T/hosts
