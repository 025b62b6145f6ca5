#!/usr/bin/env bash
# run.sh: starts the local stand-in for the app's servers (stubs/server/LocalServer.java), runs the
# given command against it, stops it and exits with the command's status. With no command it runs
# the server in the foreground. Needs root (ports 443 and 80).
#   bash stubs/server/run.sh <command...>        STUB_IP=127.0.0.2 picks another loopback address
# Made under target/stubs/: server.p12 (self-signed key, SAN = every host), truststore.p12 (the JDK's
# cacerts plus that certificate; password changeit, or none), hosts (JDK hosts file), server.log.
# The command gets STUB_IP, STUB_DIR, STUB_HOSTS_FILE and STUB_TRUSTSTORE in its environment.
set -u
cd "$(dirname "${BASH_SOURCE[0]}")/../.." || exit 1
IP="${STUB_IP:-127.0.0.1}"
OUT=target/stubs
mkdir -p "$OUT"
HOSTS=$(awk '!/^#/ && NF >= 2 {print $2}' stubs/server/hosts)

# (a) key and trust store, made once (locked so that two runs in one checkout don't race)
(
  flock 9
  if [ ! -f "$OUT/server.p12" ]; then
    SAN=$(printf 'dns:%s,' $HOSTS); SAN=${SAN%,}
    rm -f "$OUT/truststore.p12"
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=jrj local stub" \
      -ext "SAN=$SAN" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt \
      || exit 1
  fi
  if [ ! -f "$OUT/truststore.p12" ]; then
    JH=$(java -XshowSettings:properties -version 2>&1 | sed -n 's/^ *java\.home = //p')
    # certificates stored unencrypted and no MAC, so the store also loads with no trustStorePassword
    NOPW=(-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE)
    keytool "${NOPW[@]}" -importkeystore -srckeystore "$JH/lib/security/cacerts" -srcstorepass changeit \
      -destkeystore "$OUT/truststore.tmp.p12" -deststoretype PKCS12 -deststorepass changeit -noprompt >/dev/null 2>&1
    keytool -exportcert -alias server -keystore "$OUT/server.p12" -storepass changeit -rfc -file "$OUT/server.crt" \
      && keytool "${NOPW[@]}" -importcert -alias jrj-local-stub -file "$OUT/server.crt" -keystore "$OUT/truststore.tmp.p12" \
           -storetype PKCS12 -storepass changeit -noprompt \
      && mv "$OUT/truststore.tmp.p12" "$OUT/truststore.p12" || exit 1
  fi
) 9>"$OUT/.keys.lock" || { echo "run.sh: could not make the key or trust store" >&2; exit 1; }

# (b) hosts file for the app's JVM
sed "s/^127\.0\.0\.1\([[:space:]]\)/$IP\1/" stubs/server/hosts > "$OUT/hosts"
export STUB_IP="$IP" STUB_DIR="$PWD/$OUT" STUB_HOSTS_FILE="$PWD/$OUT/hosts" STUB_TRUSTSTORE="$PWD/$OUT/truststore.p12"

SERVER=(java stubs/server/LocalServer.java stubs/server/seed.json "$OUT/server.p12" changeit "$IP")
if [ $# -eq 0 ]; then
  exec "${SERVER[@]}"
fi

# (c) start in the background and wait until https answers
"${SERVER[@]}" >"$OUT/server.log" 2>&1 &
PID=$!
trap 'kill $PID 2>/dev/null; wait $PID 2>/dev/null' EXIT
trap 'exit 130' INT TERM
up() {
  if command -v curl >/dev/null; then
    curl -sk -o /dev/null --max-time 2 --resolve "h5.finance.example:443:$IP" https://h5.finance.example/api/v1/setting/dict
  else
    (exec 3<>"/dev/tcp/$IP/443") 2>/dev/null
  fi
}
for _ in $(seq 1 120); do
  grep -q "LocalServer ready" "$OUT/server.log" 2>/dev/null && up && break
  if ! kill -0 $PID 2>/dev/null; then
    echo "run.sh: the local server stopped; see $OUT/server.log:" >&2; tail -20 "$OUT/server.log" >&2; exit 1
  fi
  sleep 0.5
done
kill -0 $PID 2>/dev/null && up || { echo "run.sh: the local server did not answer within 60 s; see $OUT/server.log" >&2; exit 1; }

# (d) the command; (e) the EXIT trap stops the server
"$@"
exit $?
